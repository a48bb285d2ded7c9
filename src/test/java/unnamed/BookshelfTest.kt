/*
 * Runs the bookshelf screens against a MockWebServer that acts as a book site, read through the
 * Matcher-type source imported from the so/ss.txt asset and pointed at the server. Each book made
 * by book() is saved to BookshelfRepository with a stored table of contents. tocSize sets how many
 * chapters the site lists, so a gap between the two is what the update check finds. The menu tests
 * open a book's dialog through the adapter and click its views, then idle the main looper or poll
 * with idleUntil for work that finishes later.
 */
package unnamed

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.BookGroup
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.service.DailyCheckService
import com.cynetec.books.ui.activity.BookInfoEditActivity
import com.cynetec.books.ui.activity.GroupManagerActivity
import com.cynetec.books.ui.activity.MainActivity
import com.novel.library.R
import java.io.File
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog

/** The bookshelf: its book menu, the groups, the edit screen and the update check, on a small book site. */
@RunWith(RobolectricTestRunner::class)
class BookshelfTest {
    private val server = MockWebServer()
    /** How many chapters each book's table of contents lists. */
    private val tocSize = mutableMapOf("a" to 3, "b" to 2)
    private val shelf = BookshelfRepository.getInstance()
    private val chapters = ChapterRepository.getInstance()

    @Before
    fun startSite() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                // Paths are /book/{id}/toc for a table of contents and /book/{id}/{n} for a
                // chapter; the id is the segment after /book/.
                val path = request.requestUrl!!.encodedPath
                val id = path.removePrefix("/book/").substringBefore('/')
                val body = when {
                    // The list holds tocSize[id] links; for id b these are 第1章 and 第2章, linking to
                    // /book/b/1 and /book/b/2.
                    path.endsWith("/toc") -> "<ul class=\"chapters\">" + (1..tocSize[id]!!).joinToString("") {
                        "<li><a href=\"/book/$id/$it\">第${it}章</a></li>" } + "</ul>"
                    else -> "<div id=\"content\"><p>${id}書第${path.last()}章的正文。</p></div>"
                }
                return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")
            }
        }
        server.start()
        // Takes the first imported source whose sourceType is Matcher and replaces its sourceUrl
        // with the server root.
        val site = BookSourceImporter.importSources(App.getInstance().readAsset("so/ss.txt"))!!
            .first { it.sourceType == "Matcher" }.apply { sourceUrl = server.url("/").toString() }
        BookSourceRepo.saveSources(listOf(site))
    }

    @After
    fun stopSite() = server.shutdown()

    /** A shelf book of the site whose stored table of contents has [stored] chapters. */
    private fun book(id: String, stored: Int, sort: Int) = Book().apply {
        // The book's source is the same server root string the saved source uses as its sourceUrl.
        this.id = id; name = "書$id"; author = "林遠"; source = server.url("/").toString(); sortCode = sort
        chapterUrl = server.url("/book/$id/toc").toString()
        shelf.saveBook(this)
        // Chapter numbers start at 0 while titles and URLs start at 1, so chapter n is stored with
        // number n - 1.
        chapters.saveChapters(null, (1..stored).map { Chapter().apply { title = "第${it}章"; url = server.url("/book/$id/$it").toString(); number = it - 1 } }, id)
    }

    private fun dialog() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * Idles after the click so that whatever the button posts to the main looper is done before
     * the test checks it.
     */
    private fun press(button: Int) {
        dialog().getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun bookMenuPinsGroupsDownloadsExportsAndDeletes() {
        book("a", 3, 5)
        book("b", 2, 1)
        DbHelper.getDaoSession().bookGroupDao.insert(BookGroup("g1", "都市", 0))
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<BookcaseFragment>().single()
        val adapter = fragment.adapter
        // sortCode 1 for b and 5 for a puts b first.
        assertEquals(listOf("書b", "書a"), adapter.books.map { it.name })
        fun menu(action: Int) {
            // postBookItem with a's book opens the menu dialog whose views are clicked next.
            adapter.postBookItem(adapter.books.first { it.id == "a" }, 0)
            dialog().findViewById<View>(action)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        menu(R.id.tv_top)
        // Pinning sets a's sortCode to 0, below b's 1.
        assertEquals(0, shelf.getBook("a").sortCode)
        menu(R.id.sb_is_update)
        assertTrue(shelf.getBook("a").isCloseUpdate)

        menu(R.id.tv_set_group)
        // g1 is the only group, so the first list item assigns it.
        dialog().listView.performItemClick(null, 0, 0)
        assertEquals("g1", shelf.getBook("a").groupId)

        // "all chapters" from the range dialog: each text is fetched into the cache
        menu(R.id.tv_download)
        dialog().listView.performItemClick(null, 3, 3)
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val cached = chapters.getChapters("a")
        // The downloads finish later, so the test polls until every stored chapter of a is cached.
        idleUntil { cached.all { ChapterRepository.isChapterCached(it) } }

        menu(R.id.tv_export_cathe)
        val export = File(AppConstants.EXPORT_DIR, "書a 作者：林遠.txt")
        // the file, then the dialog that tells where it went
        idleUntil { dialog().findViewById<TextView>(android.R.id.message)?.text?.startsWith("快取匯出成功") == true }
        // The export holds the downloaded text of the last chapter, /book/a/3.
        assertTrue(export.readText().contains("a書第3章的正文。"))
        assertTrue(export.readText().startsWith("《書a》\n作者：林遠\n"))

        menu(R.id.tv_remove)
        press(AlertDialog.BUTTON_POSITIVE)
        assertNull(shelf.getBook("a"))
        // Removing the book also deletes its stored chapters.
        assertEquals(0, chapters.getChapterCount("a"))
        assertEquals(listOf("書b"), adapter.books.map { it.name })
    }

    @Test
    fun groupManagerReordersAddsAndTurnsGroupingOff() {
        val dao = DbHelper.getDaoSession().bookGroupDao
        dao.insertInTx(BookGroup("g1", "都市", 0), BookGroup("g2", "玄幻", 1))
        val activity = Robolectric.buildActivity(GroupManagerActivity::class.java).setup().get()
        val list = activity.findViewById<RecyclerView>(R.id.group_list)
        val adapter = list.adapter as GroupAdapter
        // onItemMove swaps the first two rows, then onDragFinished saves the new order, which a
        // fresh GroupPickerDialog reads back.
        adapter.onItemMove(0, 1)
        adapter.onDragFinished()
        assertEquals(listOf("玄幻", "都市"), GroupPickerDialog(activity).groups.map { it.name })

        // An explicit measure and layout makes the RecyclerView create its view holders, so
        // position 2, the row after the two groups, can be clicked.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        editText(dialog().window!!.decorView)!!.setText("歷史")
        press(AlertDialog.BUTTON_POSITIVE)
        // Advances the looper clock 400 ms so that work posted with a delay after saving runs
        // before the list is read.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        assertEquals(listOf("玄幻", "都市", "歷史"), GroupPickerDialog(activity).groups.map { it.name })
        // Three groups plus the row that was clicked to add one give 4 items.
        assertEquals(4, adapter.itemCount)

        activity.findViewById<View>(R.id.toggle_row).performClick()
        assertFalse(AppConfig.getInstance().getBoolean("openGroup", true))
    }

    /**
     * A depth-first search that returns the first EditText under the view, or null if there is
     * none.
     */
    private fun editText(view: View): EditText? = view as? EditText
        ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { editText(g.getChildAt(it)) } }

    @Test
    fun bookInfoEditSavesAndAsksBeforeDroppingChanges() {
        val book = book("a", 1, 0)
        val intent = Intent(App.getInstance(), BookInfoEditActivity::class.java)
        IntentBookHelper.getInstance().putObject(intent, book)
        val activity = Robolectric.buildActivity(BookInfoEditActivity::class.java, intent).setup().get()
        activity.findViewById<EditText>(R.id.et_name).setText("新書名")
        activity.findViewById<EditText>(R.id.et_desc).setText("新簡介")
        val cover = File(App.getInstance().filesDir, "cover.png").apply { writeBytes(byteArrayOf(1)) }
        // Hands the screen a result for request code 1012 with the file's URI; the later check
        // expects cover.path to be kept as the cover.
        activity.onActivityResult(1012, android.app.Activity.RESULT_OK, Intent().setData(android.net.Uri.fromFile(cover)))
        // Saving writes the edited name and description to the shelf.
        activity.onOptionsItemSelected(RoboMenuItem(R.id.action_save))
        assertEquals("新書名" to "新簡介", shelf.getBook("a").let { it.name to it.desc })
        // the picked cover stays this device's file when the book is opened again, not an address on its site
        val again = Intent(App.getInstance(), BookInfoEditActivity::class.java)
        IntentBookHelper.getInstance().putObject(again, shelf.getBook("a"))
        assertEquals(cover.path, Robolectric.buildActivity(BookInfoEditActivity::class.java, again).setup().get()
            .findViewById<EditText>(R.id.et_img_url).text.toString())

        // an unsaved edit: closing asks first, and "直接退出" leaves it unsaved
        activity.findViewById<EditText>(R.id.et_author).setText("別人")
        activity.finish()
        // The author edit came after saving, so finish() is held back by the dialog until a button
        // is pressed.
        assertFalse(activity.isFinishing)
        press(AlertDialog.BUTTON_NEGATIVE)
        assertTrue(activity.isFinishing)
        assertEquals("林遠", shelf.getBook("a").author)

        // opened with no book, the screen closes at once
        assertTrue(Robolectric.buildActivity(BookInfoEditActivity::class.java).setup().get().isFinishing)
    }

    @Test
    fun updateCheckFindsTheNewChapterOnlyWhereTheSourceHasOne() {
        val app = App.getInstance()
        // Before the test does anything, exactly one work item is registered under this unique
        // name.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("DAILYNOVELCHK").get().size)
        book("a", 2, 0)
        book("b", 2, 1)
        DailyCheckService.setPaused(false) // an open reader (of an earlier test) pauses it
        // Both books store 2 chapters and the site lists 3 for a and 2 for b, so only a gains a
        // chapter.
        DailyCheckService(app).startCheck()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The check finishes later, so the test polls until its notification is posted.
        idleUntil { notifications.allNotifications.isNotEmpty() }
        assertEquals("《書a》有新章節", shadowOf(notifications.allNotifications[0]).contentTitle)
        // a now has 3 chapters with 1 unread, the one the site added.
        assertEquals(3 to 1, chapters.getChapterCount("a") to shelf.getBook("a").noReadNum)
        assertEquals("第3章", shelf.getBook("a").newestChapterTitle)
        assertEquals(2 to 0, chapters.getChapterCount("b") to shelf.getBook("b").noReadNum)
    }
}
