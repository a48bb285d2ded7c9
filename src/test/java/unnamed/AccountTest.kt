/*
 * Tests login and web restore against a MockWebServer. Before each test, the server's base URL is
 * written into AppConfig as account_url and any logged-in user is cleared. Responses are queued in
 * the order the code will request them, and taken requests are checked for their body or path. The
 * login test drives LoginActivity through its binding and uses idleUntil to wait for toasts, the
 * activity finishing and the synced shelf book.
 */
package unnamed

import com.cynetec.books.ui.activity.LoginActivity
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.schedulers.Schedulers
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountTest {

    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start()
        // The stored base has no trailing slash. Requests are later expected at the paths /login
        // and /restore.
        AppConfig.getInstance().putString("account_url", server.url("/").toString().trimEnd('/'))
        // Logging out first makes getCurrentUser start out null for each test.
        UserManager.instance.logout()
    }

    @After
    fun tearDown() {
        // Undoes the scheduler hook that webRestoreFailsOnAServerError installs, since
        // RxAndroidPlugins holds it statically.
        RxAndroidPlugins.reset()
        server.shutdown()
    }

    private fun answer(json: String) = server.enqueue(MockResponse().setBody(json))

    @Test
    fun loginCanBeRetriedAfterWrongPasswordThenKeepsTheSession() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        val binding = activity.binding
        // The account is typed in full-width letters, and the password has a space on each side.
        binding.accountLayout.editText!!.setText("ｂｏｂ")
        binding.passwordLayout.editText!!.setText(" pw ")
        assertTrue(binding.loginButton.isEnabled)

        answer("""{"code":301,"result":"密碼錯誤"}""")
        binding.loginButton.performClick()
        // The button stays off while the login request is in flight.
        assertFalse(binding.loginButton.isEnabled)
        // The form body shows the account sent as plain bob and the password's spaces kept and
        // encoded as %20.
        assertEquals("userName=bob&password=%20pw%20", server.takeRequest().body.readUtf8())
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "密碼錯誤" }
        assertTrue("the button is on again after a refused login", binding.loginButton.isEnabled)
        // and after a failed request
        server.enqueue(MockResponse().setResponseCode(500))
        binding.loginButton.performClick()
        // The failed request is taken off the server's queue, so the later path checks see only
        // the login and restore requests.
        server.takeRequest()
        idleUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast().contains("登入失敗") }
        assertTrue("the button is on again after a failed login", binding.loginButton.isEnabled)
        assertFalse(activity.isFinishing)
        assertNull(UserManager.getCurrentUser())

        // The first queued answer is used by the login. The next one is used by the restore that a
        // successful login triggers.
        answer("""{"code":102,"result":"登入成功"}""")
        // then the shelf syncs from the server's backup (a book list)
        answer("""{"code":2,"result":[{"id":"s1","name":"同步書"}]}""")
        binding.loginButton.performClick()
        // The wait covers both the finish and the stored book, since they come from two separate
        // requests.
        idleUntil { activity.isFinishing && BookshelfRepository.getInstance().getBook("s1") != null }
        assertTrue(activity.isFinishing)
        // The stored user keeps the normalised name but the password exactly as typed, spaces
        // included.
        assertEquals("bob", UserManager.getCurrentUser()!!.userName)
        assertEquals(" pw ", UserManager.getCurrentUser()!!.password)
        assertEquals("bob", UserManager.instance.account)
        assertEquals("/login", server.takeRequest().path)
        assertEquals("/restore", server.takeRequest().path)
        assertEquals("同步書", BookshelfRepository.getInstance().getBook("s1").name)
    }

    @Test
    fun webRestoreFailsOnAServerError() {
        // Trampoline runs main-thread work in place, so blockingFirst gets its result or error on
        // the test thread.
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        val user = UserInfo("bob", "pw")

        server.enqueue(MockResponse().setResponseCode(500))
        // A 500 reply must surface as an error from the restore stream.
        assertTrue(runCatching { UserManager.instance.restore(user).blockingFirst() }.isFailure)
    }
}
