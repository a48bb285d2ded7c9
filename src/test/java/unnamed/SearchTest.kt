/*
 * Robolectric tests of searching across book sources, of the book detail page and of the request
 * throttle. Two MockWebServer sites serve result lists and tables of contents, the second one 400
 * ms slower. useSites saves both sites as sources and points every built-in online host at a local
 * port with no server, so only the two sites answer. The tests start SearchBookActivity or
 * BookSearcher, wait with idleUntil, and check merged results, the shelf, source changes and the
 * search cache. The last test works on RequestThrottle's per-URL statistics directly.
 */
package unnamed

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.cynetec.books.AppLauncher
import com.cynetec.books.ui.activity.BookDetailedActivity
import com.cynetec.books.ui.activity.ReadRecordActivity
import com.cynetec.books.ui.activity.SearchBookActivity
import com.novel.library.R
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.rule.BookSource
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The search across sources: two small book sites that share one book. */
@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val siteA = MockWebServer()
    private val siteB = MockWebServer()

    /**
     * Builds the HTML result list the Matcher source parses. Each entry has a name link, an author
     * span and a table-of-contents link under /book/name.
     */
    private fun results(vararg books: Pair<String, String>) = "<ul class=\"results\">" + books.joinToString("") { (name, author) ->
        "<li><a class=\"name\" href=\"/book/$name\">$name</a><span class=\"author\">$author</span><a class=\"toc\" href=\"/book/$name/toc\">目錄</a></li>"
    } + "</ul>"

    /**
     * Installs a path-based dispatcher on the site and starts it. Every answer is delayed by
     * delayMs, so the slower site's results arrive later.
     */
    private fun serve(site: MockWebServer, delayMs: Long, vararg books: Pair<String, String>) {
        site.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val path = request.requestUrl!!.encodedPath
                // Each site's table of contents names the site, so a change of source shows.
                val body = if (path == "/search") results(*books)
                else if (path.endsWith("/toc")) "<ul class=\"chapters\"><li><a href=\"$path/1\">第一章 ${site.port}</a></li><li><a href=\"$path/2\">第二章</a></li></ul>"
                else return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBodyDelay(delayMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .setBody("<html><body>$body</body></html>")
            }
        }
        site.start()
    }

    @Before
    fun startSites() {
        // Both sites list one shared book. The second also lists a book whose name is exactly the
        // keyword.
        serve(siteA, 0, "山海行記" to "林遠", "山城舊事" to "林遠")
        serve(siteB, 400, "山城舊事" to "林遠", "山" to "王五")
    }

    @After
    fun stopSites() {
        siteA.shutdown()
        siteB.shutdown()
    }

    /** The bundled regex source, pointed at a site. */
    private fun source(site: MockWebServer, name: String): BookSource {
        val sources = BookSourceImporter.importSources(App.getInstance().readAsset("so/ss.txt"))!!
        return sources.first { it.sourceType == "Matcher" }.apply { sourceUrl = site.url("/").toString(); sourceName = name }
    }

    /**
     * finished is a one-item array, so the flag set in onFinish can be read by the caller. Only
     * onBooks and onFinish record anything.
     */
    private fun listener(found: MutableList<Book>, finished: BooleanArray) = object : BookSearcher.SearchListener {
        override fun onError(throwable: Throwable) {}
        override fun onResult(bookMaps: BookResultMap<BookKey, Book>) {}
        override fun onBooks(books: List<Book>) { found.addAll(books) }
        override fun onFinish(hasData: Boolean) { finished[0] = true }
    }

    /** Both sites in the source manager; the built-in online sources answer from a closed port. */
    private fun useSites() {
        BookSourceRepo.saveSources(listOf(source(siteA, "甲"), source(siteB, "乙")))
        val config = AppConfig.getInstance()
        // Every built-in online host key is redirected, so those sources reach no real server.
        for (key in listOf("st_main2", "st_url1", "fun_source_host", "library_source_host", "yousuu_api_url",
            "yousuu_site_url", "xmkanshu_host", "zongheng_host", "zongheng_download_host")) config.putString(key, "http://127.0.0.1:1")
    }

    @Test
    fun searchPageMergesTheSitesDuplicatesWithExactMatchesFirst() {
        useSites()
        val activity = Robolectric.buildActivity(SearchBookActivity::class.java, Intent().putExtra("searchKey", "山")).setup().get()
        val progress = activity.findViewById<View>(R.id.pb_searching)
        val list = activity.findViewById<RecyclerView>(R.id.rv_search_result)
        val adapter = list.adapter as SearchResultAdapter
        // the list shows both sites' books once the search ends and its last change (one each 500 ms of the clock) is drawn
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); progress.visibility == View.GONE && adapter.itemCount == 3 }
        // The book named exactly like the keyword comes first, and the book on both sites appears
        // once.
        assertEquals(listOf("山", "山海行記", "山城舊事"), (0 until adapter.itemCount).map { adapter.itemAt(it)!!.name })
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Position 2 is the merged book, whose label names the first source and the number of
        // sources.
        val row = list.findViewHolderForAdapterPosition(2)!!.itemView
        assertEquals("來源：甲 等 2 個", row.findViewById<TextView>(R.id.tv_book_source).text.toString())

        // A tap opens the book's page, which loads its chapters from the first source.
        row.performClick()
        // The started intent is replayed by hand to build the detail page.
        val detail = Robolectric.buildActivity(BookDetailedActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The private presenter field is read by reflection to reach the view model's state.
        val presenter = BookDetailedActivity::class.java.getDeclaredField("presenter").apply { isAccessible = true }.get(detail) as BookDetailViewModel
        // Two chapters mean the table of contents was fetched from the first source.
        idleUntil { presenter.chaptersState.value!!.size == 2 }
        assertEquals("山城舊事", presenter.bookState.value!!.name)

        // An empty keyword is refused: the shown results stay.
        activity.search("  ")
        assertEquals(adapter, list.adapter)
    }

    @Test
    fun laterExactMatchIsListedWhenEveryShownResultMatchesByName() {
        val adapter = SearchResultAdapter(App.getInstance(), "山")
        // Two books with the same name but different authors are submitted one at a time, and both
        // match the keyword exactly.
        for (author in listOf("王五", "李四")) adapter.submitBooks(BookResultMap<BookKey, Book>().apply {
            put(BookKey("山", author), Book().also { it.name = "山"; it.author = author }) }, "山")
        // The real sleep and one second of looper time let the adapter's delayed update run.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The later exact match is listed too, after the first.
        assertEquals(listOf("王五", "李四"), (0 until adapter.itemCount).map { adapter.itemAt(it)!!.author })
    }

    @Test
    fun detailPageAddsToTheShelfChangesSourceAndRemoves() {
        useSites()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // A searcher limited to site A finds the shared book, and that result opens the detail
        // page.
        val book = BookSearcher().run {
            startWithSource(BookSourceManager.createCrawler(BookSourceRepo.getBookSource(siteA.url("/").toString())!!))
            val found = mutableListOf<Book>()
            val finished = booleanArrayOf(false)
            setListener(listener(found, finished))
            search("山城舊事", "林遠")
            idleUntil { finished[0] }
            found[0]
        }
        val vm = BookDetailViewModel(activity, book)
        // The view model loads the chapters by itself, and the book is added only once it can be
        // read.
        idleUntil { vm.chaptersState.value!!.isNotEmpty() && vm.canRead() }
        // addToBookshelf toggles: here it adds the book, and the same call at the end removes it.
        vm.addToBookshelf()
        val shelf = BookshelfRepository.getInstance()
        idleUntil { shelf.findBook("山城舊事", "林遠") != null }
        assertEquals(true, vm.inBookshelfState.value)
        // once read, its reading record counts the chapters stored for it
        val shelved = shelf.findBook("山城舊事", "林遠")
        // The shelved book's chapters are stored later, so the test waits for both before setting
        // lastReadTime.
        idleUntil { ChapterRepository.getInstance().getChapterCount(shelved.id) == 2 }
        shelf.updateBook(shelved.apply { lastReadTime = System.currentTimeMillis() })
        val record = Robolectric.buildActivity(ReadRecordActivity::class.java).setup().get()
        val rows = (AppLauncher.find(record.window.decorView) { it is ListView } as ListView).adapter
        // The first row shows the title and progress at chapter 1 of 2.
        assertTrue(rows.getItem(0).toString().startsWith("山城舊事\n讀到第1/2章"))

        // The dialog lists other sources offering the book and fills as their search runs. Picking
        // item 0 switches to site B.
        vm.showSourceFinder()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        idleUntil { dialog.listView.adapter.count > 0 }
        dialog.listView.performItemClick(null, 0, 0)
        idleUntil { vm.bookState.value!!.source == siteB.url("/").toString() }
        // The shelf copy moves to the new source too. Its stored chapters are replaced by site
        // B's, which shows through the port in the first title.
        idleUntil { shelf.findBook("山城舊事", "林遠")?.source == siteB.url("/").toString() }
        assertTrue(vm.chaptersState.value!![0].title.contains(siteB.port.toString()))
        // and the shelf keeps the new source's chapters
        idleUntil { ChapterRepository.getInstance().getChapters(shelf.findBook("山城舊事", "林遠").id)
            .firstOrNull()?.title?.contains(siteB.port.toString()) == true }

        // Called on a shelved book, it removes it.
        vm.addToBookshelf()
        assertEquals(null, shelf.findBook("山城舊事", "林遠"))
        assertEquals(false, vm.inBookshelfState.value)
    }

    @Test
    fun detailPageTriesAFourthFoundSourceWhenThreeFail() {
        useSites()
        // earlier hits on four sources, whose pages are gone
        val sources = (1..4).map { i -> source(siteA, "甲$i").apply { sourceUrl = siteA.url("/s$i/").toString() } }
        BookSourceRepo.saveSources(sources)
        BookSearcher().saveSearchBooks(sources.mapIndexed { i, source -> Book().also { it.id = "gone$i"; it.name = "無源書"; it.author = "某"
            it.source = source.sourceUrl; it.infoUrl = siteA.url("/gone/$i").toString(); it.chapterUrl = it.infoUrl } })
        // A detail page opened with only a name and author tries the saved hits. The test passes
        // once all four info pages have been requested.
        BookDetailViewModel(Robolectric.buildActivity(AppCompatActivity::class.java).setup().get(), Book().also { it.name = "無源書"; it.author = "某" })
        val asked = mutableListOf<String>()
        // takeRequest with a 10 ms timeout collects request paths one at a time, and the set drops
        // repeats.
        idleUntil { siteA.takeRequest(10, java.util.concurrent.TimeUnit.MILLISECONDS)?.let { asked += it.path!! }; asked.filter { it.startsWith("/gone/") }.toSet().size == 4 }
    }

    @Test
    fun repeatedSearchIsAnsweredFromTheBookSchCache() {
        val found = mutableListOf<Book>()
        val finished = booleanArrayOf(false)
        BookSearcher().apply {
            startWithSource(BookSourceManager.createCrawler(source(siteA, "甲")))
            setListener(listener(found, finished))
            search("山城舊事", "林遠")
        }
        idleUntil { finished[0] }
        assertEquals(listOf("山城舊事"), found.map { it.name })
        val requests = siteA.requestCount

        found.clear()
        finished[0] = false
        BookSearcher().apply {
            limit = 1
            startWithSource(BookSourceManager.createCrawler(source(siteA, "甲")))
            setListener(listener(found, finished))
            search("山城舊事", "林遠")
        }
        // The second search is answered at once from what the first search saved. finished is
        // already true without waiting, and site A gets no new request.
        assertTrue(finished[0])
        assertEquals(listOf("山城舊事" to "林遠"), found.map { it.name to it.author })
        assertEquals(requests, siteA.requestCount)
    }

    @Test
    fun throttleOrdersSourcesFastestFirstAndDropsRepeatedSources() {
        val fast = SourceContext(BookSource().apply { sourceUrl = "http://fast.test/" })
        val slow = SourceContext(BookSource().apply { sourceUrl = "http://slow.test/" })
        val tried = SourceContext(BookSource().apply { sourceUrl = "http://tried.test/" })
        val fresh = SourceContext(BookSource().apply { sourceUrl = "http://fresh.test/" })
        // Statistics live in a shared store keyed by URL. getOrCreate and recordError on a context
        // for the same URL reach the same entry.
        RequestThrottle.getOrCreate("http://fast.test/").elapsedTime = 400
        RequestThrottle.getOrCreate("http://slow.test/").elapsedTime = 2000
        RequestThrottle.getOrCreate("http://tried.test/").okCount = 3
        RequestThrottle(slow).recordError()
        assertEquals(1, RequestThrottle.getOrCreate("http://slow.test/").errorCount)

        // The second context for slow's source is dropped, leaving four.
        val sorted = RequestThrottle().sortByStats(listOf(slow, fresh, tried, fast, SourceContext(slow.source)), true)
        // An untried source (999 ms) sorts after faster ones and, at equal time, after one with successes.
        assertEquals(listOf(fast, tried, fresh, slow), sorted)
        // Pins computeDelay's result for a first argument of 1 and of 0, with the same 900.
        assertEquals(1200L, RequestThrottle().computeDelay(1, 900))
        assertEquals(999_999L, RequestThrottle().computeDelay(0, 900))
    }
}
