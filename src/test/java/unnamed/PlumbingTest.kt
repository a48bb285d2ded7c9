/*
 * Checks app helpers under Robolectric: passing objects between screens through Intents, parsing
 * and formatting of query, time and text values, HTML and URL rules with charset detection, an
 * event channel, a choice dialog, the fragment and tabbed-activity base classes, and markup
 * rendered into spans. Work that is posted to the main looper only runs when a test idles that
 * looper, so each test that expects delivery idles it before asserting. Screen tests build real
 * activities through Robolectric controllers and read their fragments, tabs and views directly.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import org.robolectric.RuntimeEnvironment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import androidx.appcompat.app.AppCompatActivity
import com.cynetec.books.ui.activity.MainActivity
import io.reactivex.disposables.Disposables
import org.junit.Assert.assertFalse
import org.robolectric.Robolectric
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PlumbingTest {

    @Test
    fun intentBookHelperHandsOverByKey() {
        val helper = IntentBookHelper.getInstance()
        val book = Any()
        val intent = Intent()
        helper.putObject(intent, book)
        // the next screen reads it from a copy of the Intent, as Android hands it over
        assertSame(book, helper.getObject(Intent(intent)))
        // An Intent that never received an object yields null.
        assertNull(helper.getObject(Intent()))
    }

    @Test
    fun networkUtilRules() {
        // "0x1" is not a decimal integer, so id falls back to the default -1, and an empty pid
        // takes the passed default 0.
        val params = NetworkUtil.parseQueryParams("https://h/x?act=2&id=0x1&pid=")
        assertEquals(2, NetworkUtil.getIntOrDefault(params, "act"))
        assertEquals(-1, NetworkUtil.getIntOrDefault(params, "id"))
        assertEquals(0, NetworkUtil.getIntOrDefault(params, "pid", 0))
        assertEquals(emptyMap<String, String>(), NetworkUtil.parseQueryParams("https://h/x"))
        // Spaces around the number are ignored, and null gives the default.
        assertEquals(5, NetworkUtil.toIntOrDefault(" 5 ", 1))
        assertEquals(1, NetworkUtil.toIntOrDefault(null, 1))

        val pattern = "yyyy/MM/dd HH:mm:ss"
        val ts = NetworkUtil.toTimestamp("2024/01/02 03:04:05", pattern)
        assertTrue(ts > 0)
        // Text that does not fit the pattern gives 0 instead of throwing.
        assertEquals(0L, NetworkUtil.toTimestamp("01/02/2024 03:04:05", pattern))
        // Parsing without a pattern must give the same timestamp, as an Int, and unparseable text
        // gives 0.
        assertEquals(ts.toInt(), NetworkUtil.parseTimestamp("2024/01/02 03:04:05"))
        assertEquals(0, NetworkUtil.parseTimestamp("soon"))
        // Current time in seconds, the unit formatRelativeTime takes.
        val now = (System.currentTimeMillis() / 1000).toInt()
        assertEquals("剛剛", NetworkUtil.formatRelativeTime(now))
        // Two days and five seconds ago is shown as two days.
        assertEquals("2天前", NetworkUtil.formatRelativeTime(now - 2 * 86400 - 5))

        // Display text is trimmed and converted to traditional characters, and query text is
        // converted to simplified.
        assertEquals("書單", NetworkUtil.toDisplayText(" 书单 "))
        assertEquals("书单", NetworkUtil.toQueryText("書單"))
        // This is the MD5 hex digest of "hello".
        assertEquals("5d41402abc4b2a76b9719d911017c592", NetworkUtil.hash("hello"))
    }

    @Test
    fun htmlAndUrlRules() {
        // Entities are decoded or dropped, the block break yields one newline, leading spaces are
        // trimmed and the empty <b> leaves nothing.
        assertEquals("第一段 &\n第二段", HtmlUtils.formatHtml("<p>&nbsp;第一段 &amp;</p><br/><div>  第二段<b></b></div>"))
        // Comparison ignores spaces and simplified versus traditional characters, containsText
        // also ignores case, and a null needle never matches.
        assertTrue(HtmlUtils.equalsText(" 书 单", "書單"))
        assertTrue(HtmlUtils.containsText("Abc 書單", "abc书"))
        assertFalse(HtmlUtils.containsText("書單", null))
        assertTrue(HtmlUtils.isJson("{\"a\":1}"))
        assertFalse(HtmlUtils.isJson("a=1"))
        // Relative links resolve against the page URL like a browser: a bare name replaces the
        // last path segment, a leading slash starts from the host, and an absolute URL is kept.
        assertEquals("https://h/b/c.html", UrlUtils.getAbsoluteUrl("https://h/b/a.html", "c.html"))
        assertEquals("https://h/c", UrlUtils.getAbsoluteUrl("https://h/b/a.html", "/c"))
        assertEquals("https://x/y", UrlUtils.getAbsoluteUrl("https://h/", "https://x/y"))
        assertFalse(UrlUtils.isUrl("ftp://h/"))
        // A page without a declaration that says "encoding" in its text still reads its meta charset.
        assertEquals("gbk", CharsetDetector.detectCharset("<html><head><meta charset=\"gbk\"></head><body>encoding=\"山\"</body></html>".toByteArray(charset("GBK"))))
    }

    @Test
    fun trackerDeliversToSubscriber() {
        val received = ArrayList<Boolean>()
        // The channel is looked up twice by the same name "2", so the poster and the observer
        // share it.
        Tracker.channel<Boolean>("2").observeForever { received.add(it) }
        Tracker.channel<Boolean>("2").post(true)
        // Delivery is posted to the main looper, so nothing arrives until the looper is idled.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(true), received)
    }

    @Test
    fun singleChoiceDialogPicksOverTheFrontScreen() {
        // Sets up MainActivity so that a front screen exists for the dialog to show over.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        var picked = -1
        val dialog = SingleChoiceDialog.newInstance("主題模式", arrayOf("a", "b", "c"))
            .setSelectedIndex(0)
            .setOnChoiceListener { _, _, index -> picked = index; false }
            .setNegativeButton(android.R.string.cancel)
            .show()
        val list = dialog.dialog.listView
        // Clicks position 2 with row id 2, which is the third choice, "c".
        list.performItemClick(list, 2, 2)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, picked)
        assertFalse(dialog.dialog.isShowing)
    }

    /**
     * Records the order of its setup steps and registers a disposable that the base class must
     * dispose.
     */
    class StepsFragment : BaseFragment() {
        val steps = ArrayList<String>()
        val running = Disposables.empty()
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?): View = FrameLayout(inflater.context)
        override fun initData(savedInstanceState: Bundle?) { steps.add("data"); addDisposable(running) }
        override fun initWidget(savedInstanceState: Bundle?) { steps.add("widget") }
        override fun onViewCreated() { steps.add("listeners") }
    }

    @Test
    fun baseFragmentRunsItsStepsInOrderAndDisposes() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val fragment = StepsFragment()
        // commitNow runs the fragment's lifecycle synchronously, so the steps are recorded before
        // the assertion below.
        controller.get().supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(listOf("data", "widget", "listeners"), fragment.steps)
        // Destroying the activity destroys the fragment, and that must dispose what initData
        // registered.
        controller.destroy()
        assertTrue(fragment.running.isDisposed)
    }

    /**
     * Builds its layout in code: a tab strip above a pager. The content view is set before
     * super.initLayout() is called.
     */
    class TabsActivity : BaseTabActivity<Any>() {
        override fun shouldRedirect() = false
        override fun initLayout() {
            setContentView(LinearLayout(this).apply {
                orientation = LinearLayout.VERTICAL
                addView(TabLayout(this@TabsActivity))
                // The pager gets a generated id because fragment pager adapters use the container
                // id.
                addView(ViewPager(this@TabsActivity).apply { id = View.generateViewId() })
            })
            super.initLayout()
        }
        override fun createFragments() = listOf(Fragment(), Fragment())
        override fun createTitles() = listOf("網路書源", "DIY書源")
    }

    @Test
    fun baseTabActivityShowsItsFragmentsUnderTabs() {
        val activity = Robolectric.buildActivity(TabsActivity::class.java).setup().get()
        assertEquals(2, activity.tabLayout.tabCount)
        assertEquals("DIY書源", activity.tabLayout.getTabAt(1)!!.text)
        // Selecting the second tab must move the pager to page 1.
        activity.tabLayout.getTabAt(1)!!.select()
        assertEquals(1, activity.viewPager.currentItem)
        // Both fragments are added to the activity's fragment manager.
        assertEquals(2, activity.supportFragmentManager.fragments.size)
    }

    @Test
    fun viewFactoryStylesMarkupAndLinks() {
        val ctx = RuntimeEnvironment.getApplication()
        // Text with no markup yields no view at all.
        assertNull(ViewFactory.createView("plain text", ctx))
        // <c#rrggbb> colours its text, ";;" becomes a newline, and "@A::B" shows only A as a
        // clickable link.
        val text = ViewFactory.createView("<c#ff0000>hi</c>;;see @A::B", ctx)!!.text as Spanned
        assertEquals("hi\nsee A", text.toString())
        val color = text.getSpans(0, text.length, ForegroundColorSpan::class.java)
        // The six-digit colour gets full alpha, so #ff0000 is 0xffff0000, covering "hi" at
        // positions 0 to 2.
        assertEquals(0xffff0000.toInt(), color[0].foregroundColor)
        assertEquals(0 to 2, text.getSpanStart(color[0]) to text.getSpanEnd(color[0]))
        val link = text.getSpans(0, text.length, ClickableSpan::class.java).single()
        assertEquals("A", text.subSequence(text.getSpanStart(link), text.getSpanEnd(link)).toString())
        // Each of several links keeps only the part before "::", and the text between links is
        // kept as written.
        assertEquals("see A or C .", ViewFactory.createView("see @A::B or @C::D .", ctx)!!.text.toString())
    }
}
