package unnamed

import android.os.Looper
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

    private fun results(vararg books: Pair<String, String>) = "<ul class=\"results\">" + books.joinToString("") { (name, author) ->
        "<li><a class=\"name\" href=\"/book/$name\">$name</a><span class=\"author\">$author</span><a class=\"toc\" href=\"/book/$name/toc\">目錄</a></li>"
    } + "</ul>"

    private fun serve(site: MockWebServer, delayMs: Long, vararg books: Pair<String, String>) {
        site.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                if (request.requestUrl!!.encodedPath != "/search") return MockResponse().setResponseCode(404)
                return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBodyDelay(delayMs, java.util.concurrent.TimeUnit.MILLISECONDS)
                    .setBody("<html><body>${results(*books)}</body></html>")
            }
        }
        site.start()
    }

    @Before
    fun startSites() {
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

    private fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun listener(found: MutableList<Book>, finished: BooleanArray) = object : BookSearcher.SearchListener {
        override fun onError2(throwable: Throwable) {}
        override fun onResult(bookMaps: BookResultMap<BookKey, Book>) {}
        override fun onBooks(books: List<Book>) { found.addAll(books) }
        override fun onFinish(hasData: Boolean) { finished[0] = true }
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
        RequestThrottle.getOrCreate("http://fast.test/").elapsedTime = 400
        RequestThrottle.getOrCreate("http://slow.test/").elapsedTime = 2000
        RequestThrottle.getOrCreate("http://tried.test/").okCount = 3
        RequestThrottle(slow).recordError()
        assertEquals(1, RequestThrottle.getOrCreate("http://slow.test/").errorCount)

        val sorted = RequestThrottle().sortByStats(listOf(slow, fresh, tried, fast, SourceContext(slow.source)), true)
        // An untried source (999 ms) sorts after faster ones and, at equal time, after one with successes.
        assertEquals(listOf(fast, tried, fresh, slow), sorted)
        assertEquals(1200L, RequestThrottle().computeDelay(1, 900))
        assertEquals(999_999L, RequestThrottle().computeDelay(0, 900))
    }
}
