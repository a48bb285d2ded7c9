/*
 * Checks three AppMain entry points against the shared repositories: importing a bookshelf from
 * loose maps, initServices with a short code, and splitting a local text book into chapters before
 * opening it in the reader.
 */
package unnamed

import android.app.Activity
import android.os.Looper
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.ui.activity.FileSystemActivity
import com.cynetec.books.ui.activity.ReadActivity
import com.cynetec.books.widget.page.PageLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppMainTest {

    @Test
    fun importBookshelfSkipsABadItem() {
        val good = mapOf("_id" to "b1", "title" to "舊書", "author" to "某人", "remoteUrl" to "http://127.0.0.1:8091/b/1", "curChapter" to 3)
        // The string element is not a book map and is skipped; only the map becomes a shelf book,
        // with curChapter stored as histtoryChapterNum.
        AppMain.importBookshelf(listOf(good, "not a book"))
        shadowOf(Looper.getMainLooper()).idle()
        val book = BookshelfRepository.getInstance().getBook("b1")
        assertEquals("舊書", book.name)
        assertEquals(3, book.histtoryChapterNum)
        assertEquals(1, BookshelfRepository.getInstance().books.size)
        assertEquals("成功匯入1本書", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun initServicesWithAShortCodeSkipsSetup() {
        // Cleared first, so a handler left by another test cannot fail the check; after the call
        // it must still be null.
        Callbacks.logHandler = null
        AppMain.initServices(App.getInstance(), "x")
        assertNull(Callbacks.logHandler)
    }

    @Test
    fun aLocalTxtBookIsSplitIntoChaptersAndOpensInTheReader() {
        val text = "前言一段\n第一章 起\n內容一\n第二章 承\n內容二"
        val book = FileSystemActivity.addLocalBook(App.getInstance(), "本地", text)
        val chapters = ChapterRepository.getInstance().getChapters(book.id)
        // Text before the first chapter heading becomes a chapter titled 序, and each heading line
        // starts a new chapter.
        assertEquals(listOf("序", "第一章 起", "第二章 承"), chapters.map { it.title })
        val loader = PageLoader(BookshelfRepository.getInstance().getBook(book.id), chapters)
        // A chapter's text is everything between its heading and the next one: the newline after
        // 第一章 起, then 內容一, then the newline before 第二章; the last chapter has no trailing newline.
        assertEquals("\n內容一\n", loader.getChapterReader(chapters[1]))
        assertEquals("\n內容二", loader.getChapterReader(chapters[2]))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        AppMain.onBookClicked(host, book, false, true)
        assertEquals(ReadActivity::class.java.name, shadowOf(host).nextStartedActivity.component!!.className)
    }
}
