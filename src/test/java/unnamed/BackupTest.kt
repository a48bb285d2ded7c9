/*
 * Runs the settings tab's backup actions against a MockWebServer and the local database, with
 * books held in BookshelfRepository and groups in the DAO session. The web test points account_url
 * at the server and logs a user in before opening the tab. The local test writes a backup file,
 * empties the tables and restores from that file.
 */
package unnamed

import android.os.Looper
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.BookGroup
import com.cynetec.books.ui.activity.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.novel.library.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import androidx.appcompat.app.AlertDialog
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BackupTest {

    private fun settingsTab(): BackupFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Selecting the tab queues a fragment transaction; idling the looper commits it so the
        // fragment can be found in main_container.
        activity.findViewById<BottomNavigationView>(R.id.main_nav).selectedItemId = R.id.tab_settings
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentById(R.id.main_container) as BackupFragment
    }

    @Test
    fun webBackupFromTheSettingsTabUploadsTheShelf() {
        val server = MockWebServer()
        server.start()
        // The server root, without its trailing slash, is stored as account_url; the upload is
        // then expected at /backup.
        AppConfig.getInstance().putString("account_url", server.url("/").toString().trimEnd('/'))
        UserManager.instance.saveUser(UserInfo("bob", "pw"))
        BookshelfRepository.getInstance().saveBook(Book().apply { id = "w1"; name = "笑傲江湖" })
        server.enqueue(MockResponse().setBody("""{"code":104,"result":"同步成功"}"""))
        val fragment = settingsTab()

        fragment.binding.webBackupItem.performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue("the sync dialog is shown", dialog.isShowing)
        // Choosing the first item in the sync dialog starts the upload.
        dialog.listView.performItemClick(null, 0, 0)
        // Waits until the request has arrived and the progress dialog is gone, so the saved sync
        // date is checked only after the reply was handled.
        idleUntil { server.requestCount > 0 && !fragment.progressDialog.isShowing }
        val upload = server.takeRequest()
        assertEquals("/backup", upload.path)
        val body = upload.body.readUtf8()
        assertTrue(body.contains("userName=bob"))
        // The body is form-encoded, so the title is matched in its URL-encoded form.
        assertTrue("the shelf is in the upload", body.contains(java.net.URLEncoder.encode("笑傲江湖", "UTF-8")))
        // After the upload, synTime holds today's date as yy-MM-dd.
        assertEquals(java.text.SimpleDateFormat("yy-MM-dd").format(java.util.Date()), AppConfig.getInstance().getString("synTime"))
        UserManager.instance.logout()
        server.shutdown()
    }

    @Test
    fun localBackupRestoresTheShelfIntoAnEmptyDatabase() {
        val fragment = settingsTab()
        val activity = fragment.requireActivity()
        val session = DbHelper.getDaoSession()
        session.bookGroupDao.insertOrReplace(BookGroup("g1", "武俠", 0))
        BookshelfRepository.getInstance().saveBooks(listOf(
            Book().apply { id = "b1"; name = "天龍八部"; groupId = "g1"; histtoryChapterNum = 12 },
            Book().apply { id = "b2"; name = "鹿鼎記"; groupId = "g1" }))
        fragment.backupToFile()
        assertTrue(BackupManager.getBackupFile(activity).exists())

        session.bookDao.deleteAll()
        session.bookGroupDao.deleteAll()
        // detachAll clears each DAO's cached entities, so the restored rows are read from the
        // database and not from objects held since the save.
        session.allDaos.forEach { it.detachAll() }
        fragment.restoreFromFile()
        val books = BookshelfRepository.getInstance().books.sortedBy { it.id }
        assertEquals(listOf("天龍八部", "鹿鼎記"), books.map { it.name })
        assertEquals(12, books[0].histtoryChapterNum)
        assertEquals("武俠", session.bookGroupDao.load("g1").name)
    }
}
