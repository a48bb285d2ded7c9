/*
 * Drives the explorer of an online source under Robolectric, both through ReaderViewModel directly
 * and through the real screens. The companion calls startStandIn before all tests and stopStandIn
 * after them. Screen tests read Compose text and positions from the semantics tree and wait on
 * them until the expected state appears.
 */
package unnamed

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cynetec.books.AppLauncher
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.rule.BookSource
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
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/** The explorer of an online source (書庫, type 1) against stubs/OnlineSources.java. */
@RunWith(RobolectricTestRunner::class)
class ExplorerTest {
    companion object {
        @BeforeClass @JvmStatic fun start() = OnlineBookSourceTest.startStandIn()
        @AfterClass @JvmStatic fun stop() = OnlineBookSourceTest.stopStandIn()
    }

    /**
     * Each call builds a fresh activity and a view model over the entity of crawler 1, so no
     * view-model state passes between tests.
     */
    private fun viewModel() = ReaderViewModel(Robolectric.buildActivity(ComponentActivity::class.java).setup().get(),
        VmOptionFactory.forCrawler(OnlineBookSourceTest().crawler(1).entity))

    @Test
    fun themeFiltersAndPages() {
        val vm = viewModel()
        vm.restoreSelection()
        // Read lazily, so each check sees the latest list.
        val names = { vm.getBooks().value.orEmpty().map { it.name } }
        // the first theme with its first choices: newest first, 玄幻
        idleUntil { names() == listOf("星河遠行", "劍與茶") }
        // Choosing the 完結 entry of the orderby filter narrows the list to 劍與茶 alone.
        vm.selectCatalog(vm.getCatalogs().value!!.first { it.type == "orderby" }.category!!.first { it.title == "完結" })
        idleUntil { names() == listOf("劍與茶") }
        // With the only page already shown, asking for the next one ends list mode and leaves the
        // list unchanged.
        vm.getNextCatalogPage()
        idleUntil { !vm.getBookListMode() }
        assertEquals(listOf("劍與茶"), names())
    }

    @Test
    fun aFailedFirstPageEndsTheLoading() {
        val vm = viewModel()
        // The source does not know this book list, so the first page fails; the loading flag must
        // still drop to false.
        vm.loadBookPage(1, Book().apply { id = "L9"; name = "無此書單"; author = ""; setIsBookList(true) })
        idleUntil { vm.getLoadingState().value == false }
        // A source whose URL cannot be fetched gives the second failing path, through loadContent
        // with a paged theme.
        val site = ReaderViewModel(Robolectric.buildActivity(ComponentActivity::class.java).setup().get(),
            VmOptionFactory.forCrawler(SiteSource(BookSource().apply { sourceUrl = "http://127.0.0.1:1"; sourceName = "無站" })))
        site.loadContent(1, Theme(id = "http://127.0.0.1:1/find?page={{page}}", title = "全部"))
        idleUntil { site.getLoadingState().value == false }
    }

    @Test
    fun bookListIsCollectedOnTheShelfAndRemoved() {
        val vm = viewModel()
        val list = Book().apply { id = "L1"; name = "熱門推薦書單"; setIsBookList(true) }
        vm.toggleBookCollection(list)
        // Collecting a book list stores it on the shelf with the type "BL", and a second toggle
        // deletes it.
        assertEquals("BL", BookManager.getInstance().getBook("L1").type)
        vm.toggleBookCollection(list)
        assertNull(BookManager.getInstance().getBook("L1"))
    }

    @Test
    fun explorerShowsTheSourcesBooksAndOpensOne() {
        OnlineBookSourceTest().crawler(1)
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ExplorerActivity.start(home, BookSourceRepo.onlineSource(1))
        // The explorer is built from the intent that the home activity started, so the source
        // passes through ExplorerActivity.start as it does in the app.
        val activity = Robolectric.buildActivity(ExplorerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        val root = activity.window.decorView
        idleUntil { "劍與茶" in AppLauncher.texts(root) }
        // 山城舊事 is expected not to show in the opening list.
        assertFalse("山城舊事" in AppLauncher.texts(root))
        AppLauncher.composeClick(root, "劍與茶")
        // A click on a book starts the detail screen.
        assertEquals(BookDetailedActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }

    /**
     * Measuring and laying out first makes the positions in the semantics tree match the current
     * frame.
     */
    private fun nodes(root: View) = (AppLauncher.find(root) { it is ViewRootForTest } as ViewRootForTest)
        .also { it.measureAndLayoutForTest() }.let { AppLauncher.nodes(it.semanticsOwner.rootSemanticsNode) }

    /** Where the Compose text [text] shows, from the top of the window. */
    private fun top(root: View, text: String) =
        nodes(root).first { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }.positionInRoot.y

    @Test
    fun explorerToolbarsCollapseWithTheListAndATabBringsTheFiltersBack() {
        OnlineBookSourceTest().crawler(1)
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        ExplorerActivity.start(home, BookSourceRepo.onlineSource(1))
        val explorer = Robolectric.buildActivity(ExplorerActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val root = explorer.get().window.decorView
        idleUntil { "劍與茶" in AppLauncher.texts(root) }
        // the rankings: a list longer than the screen, whose end (a spinner) stays out of sight
        AppLauncher.composeClick(root, "排行榜")
        // Waits for the rankings, and for a node whose vertical scroll range exceeds zero, so that
        // the list can scroll before the drag.
        idleUntil { "周榜" in AppLauncher.texts(root) && nodes(root).any { (it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange)?.maxValue?.invoke() ?: 0f) > 0f } }
        val title = top(root, "書庫")
        val filter = top(root, "人氣榜")
        // a finger drags the list up by 100 px, and stops before it lifts
        val view = AppLauncher.find(root) { it is ViewRootForTest }!!
        val x = view.width / 2f
        val start = SystemClock.uptimeMillis()
        // Down at y 400, then five moves of 20 px each, 16 ms apart, reach 320.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, x, 400f, 0))
        for (i in 1..5) view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 16L, MotionEvent.ACTION_MOVE, x, 400f - i * 20, 0))
        // The last move comes about half a second later, at the moment of the lift, so the drag
        // ends nearly still and no fling adds to its 100 px.
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_MOVE, x, 300f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(start, start + 500, MotionEvent.ACTION_UP, x, 300f, 0))
        // Both the toolbar title and the filter row move up with the list.
        idleUntil { top(root, "書庫") < title && top(root, "人氣榜") < filter }
        // a tap on the theme brings its filters back
        val collapsed = top(root, "人氣榜")
        // A second tap on the open tab brings the filter row down again.
        AppLauncher.composeClick(root, "排行榜")
        idleUntil { top(root, "人氣榜") > collapsed }
        close(explorer)
    }

    @Test
    fun rankingsTabListsSource5RankingsAndOneOpensItsBooks() {
        OnlineBookSourceTest().crawler(5)
        val home = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        // The rankings composable is shown alone on the home activity; clicking a ranking starts
        // the explorer for that ranking of source 5.
        home.get().setContent { Box { HomeExplorerComposables.rankingsLambda(this) } }
        idleUntil { "女生榜 完結榜" in AppLauncher.texts(home.get().window.decorView) }
        AppLauncher.composeClick(home.get().window.decorView, "女生榜 完結榜")
        val explorer = Robolectric.buildActivity(ExplorerActivity::class.java, shadowOf(home.get()).nextStartedActivity).setup()
        val root = explorer.get().window.decorView
        idleUntil { "山城舊事" in AppLauncher.texts(root) }
        assertFalse("雪原來信" in AppLauncher.texts(root))
        close(explorer, home)
    }

    /** Closes the screens, so that no frame of theirs (a spinner's) is left waiting when the next test starts. */
    private fun close(vararg screens: ActivityController<*>) {
        screens.forEach { it.pause().stop().destroy() }
        // A second of idle main looper lets pending frames and callbacks run out after the screens
        // are destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }
}
