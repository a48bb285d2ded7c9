package unnamed

import android.os.Looper
import androidx.activity.ComponentActivity
import com.cynetec.books.AppLauncher
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.ui.activity.BookDetailedActivity
import com.cynetec.books.ui.activity.ExplorerActivity
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The explorer of an online source (書庫, type 1) against stubs/OnlineSources.java. */
@RunWith(RobolectricTestRunner::class)
class ExplorerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = OnlineBookSourceTest.startStandIn()
        @AfterClass @JvmStatic fun stop() = OnlineBookSourceTest.stopStandIn()
    }

    private fun waitFor(done: () -> Boolean) {
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(50)
        }
        error("timed out")
    }

    private fun viewModel() = ReaderViewModel(Robolectric.buildActivity(ComponentActivity::class.java).setup().get(),
        VmOptionFactory.forCrawler(OnlineBookSourceTest().crawler(1).entity))

    @Test
    fun themeFiltersAndPages() {
        val vm = viewModel()
        vm.restoreSelection()
        val names = { vm.getBooks().value.orEmpty().map { it.name } }
        // the first theme with its first choices: newest first, 玄幻
        waitFor { names() == listOf("星河遠行", "劍與茶") }
        vm.selectCatalog(vm.getCatalogs().value!!.first { it.type == "orderby" }.category!!.first { it.title == "完結" })
        waitFor { names() == listOf("劍與茶") }
        vm.getNextCatalogPage()
        waitFor { !vm.getBookListMode() }
        assertEquals(listOf("劍與茶"), names())
    }

    @Test
    fun bookListIsCollectedOnTheShelfAndRemoved() {
        val vm = viewModel()
        val list = Book().apply { id = "L1"; name = "熱門推薦書單"; setIsBookList(true) }
        vm.toggleBookCollection(list)
        assertEquals("BL", BookManager.getInstance().getBook("L1").type)
        vm.toggleBookCollection(list)
        assertNull(BookManager.getInstance().getBook("L1"))
    }

    @Test
    fun explorerShowsTheSourcesBooksAndOpensOne() {
        OnlineBookSourceTest().crawler(1)
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ExplorerActivity.start(home, BookSourceRepo.onlineSource(1))
        val activity = Robolectric.buildActivity(ExplorerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        waitFor { "劍與茶" in AppLauncher.texts(root) }
        assertFalse("山城舊事" in AppLauncher.texts(root))
        AppLauncher.composeClick(root, "劍與茶")
        assertEquals(BookDetailedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
