/*
 * Robolectric tests that run the app's book-source code against an in-process MockWebServer posing
 * as a small book site. Before each test, startSite sets a dispatcher that answers by path and
 * starts the server, and stopSite shuts it down afterwards. source() re-imports the bundled
 * sources on every call and points the chosen one at the server. Asynchronous calls go through
 * await, which hooks a ScopedTask's callbacks and keeps the main looper running until the task
 * finishes. The tests cover search, book info, contents and chapter text with next pages, crawler
 * choice, the on-disk source cache, and the JsonPath and regex rules on their own.
 */
package unnamed

import androidx.fragment.app.FragmentActivity
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.model.third3.analyzeRule.AnalyzeByJSonPath
import com.cynetec.books.model.third3.analyzeRule.AnalyzeByRegex
import java.io.File
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.delay
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SourcesTest {
    private val server = MockWebServer()

    /** A small book site: search, info, a TOC over two pages and a chapter over two pages. */
    @Before
    fun startSite() {
        // A missing page parameter counts as 1, so a URL without page and one with page=1 get the
        // same answer.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val url = request.requestUrl!!
                val page = url.queryParameter("page") ?: "1"
                // For /find, the three names chunk into lists of two and one, so page=2 lists one
                // book and page=3 falls outside and gives an empty list. Only book 1 has an info
                // and a contents page, and only its chapter 1 has text; any other path returns a
                // 404 at once, skipping the HTML wrapper. The contents and chapter 1 link a next
                // page from page 1 only, so paging stops at page 2.
                val body = when (url.encodedPath) {
                    "/search" -> if (url.queryParameter("q") == "山") "<ul class=\"results\">" +
                        "<li><a class=\"name\" href=\"/book/1\">山海行記</a><span class=\"author\">林遠</span><a class=\"toc\" href=\"/book/1/toc\">目錄</a></li>" +
                        "<li><a class=\"name\" href=\"/book/3\">山城舊事</a><span class=\"author\">林遠</span><a class=\"toc\" href=\"/book/3/toc\">目錄</a></li></ul>"
                    else "<ul class=\"results\"></ul>"
                    "/find" -> "<ul class=\"results\">" + listOf("山海行記", "山城舊事", "海市").chunked(2).getOrElse(page.toInt() - 1) { listOf() }
                        .joinToString("") { "<li><a class=\"name\" href=\"/book/$it\">$it</a><span class=\"author\">林遠</span></li>" } + "</ul>"
                    "/book/1" -> "<h1>山海行記</h1><p class=\"desc\">少年走遍山海。</p><a class=\"toc\" href=\"/book/1/toc\">目錄</a>"
                    "/book/1/toc" -> if (page == "1") "<ul class=\"chapters\"><li><a href=\"/book/1/1\">出山</a></li><li><a href=\"/book/1/2\">渡河</a></li></ul><a class=\"next\" href=\"/book/1/toc?page=2\">下一頁</a>"
                    else "<ul class=\"chapters\"><li><a href=\"/book/1/3\">海市</a></li></ul>"
                    "/book/1/1" -> if (page == "1") "<div id=\"content\"><p>第一段</p><p>第二段</p></div><a class=\"next\" href=\"/book/1/1?page=2\">下一頁</a>"
                    else "<div id=\"content\"><p>第三段</p></div>"
                    else -> return MockResponse().setResponseCode(404)
                }
                return MockResponse().setHeader("Content-Type", "text/html; charset=utf-8").setBody("<html><body>$body</body></html>")
            }
        }
        server.start()
    }

    @After
    fun stopSite() = server.shutdown()

    /** The bundled sources, pointed at the test site. */
    private fun source(type: String): BookSource {
        // importSources gives null for text that holds no sources, which the !! turns into a
        // failure, and first throws if no source has that type. Each call imports anew, so a test
        // may change what it gets without touching later calls.
        val sources = BookSourceImporter.importSources(App.getInstance().readAsset("so/ss.txt"))!!
        // The bundled address is replaced by the server's root, so the URLs the source builds
        // point at the mock site.
        return sources.first { it.sourceType == type }.apply { sourceUrl = server.url("/").toString() }
    }

    /**
     * Gives the last value onEach delivered, or null if none, and rethrows on the test thread what
     * onCatch received; it waits for onFinally, so a task that never finishes fails inside
     * idleUntil.
     */
    private fun <T : Any> await(task: ScopedTask<T>): T? {
        var value: T? = null
        var error: Throwable? = null
        var done = false
        task.onEach { value = it }.onCatch { error = it }.onFinally { done = true }
        idleUntil { done }
        error?.let { throw it }
        return value
    }

    /** A task past its time limit reports the timeout to its error callback. */
    @Test
    fun aTaskPastItsTimeoutReportsTheTimeout() {
        // The 10 000 ms delay far outlasts the limit of 50 given to timeout, so the value never
        // arrives and await rethrows the timeout.
        val task = ScopedTask.create<String> { delay(10_000); "late" }.timeout(50)
        assertTrue(runCatching { await(task) }.exceptionOrNull() is TimeoutCancellationException)
    }

    /** A find category's list: its first page, then the next one as the list reaches its end. */
    @Test
    fun findCategoryListsItsBooksPageByPage() {
        // The assertions expect {{page}} to take the page number: page 1 yields two books and
        // loading more, page 2, the third.
        val kind = BookKind().apply { name = "山"; url = "/find?page={{page}}" }
        val fragment = BookListFragment(kind, SourceContext(source("Matcher")))
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        val names = { (0 until fragment.adapter.itemCount).map { fragment.adapter.getItem(it).name } }
        idleUntil { names() == listOf("山海行記", "山城舊事") }
        fragment.binding.refreshLayout.loadMore()
        idleUntil { names() == listOf("山海行記", "山城舊事", "海市") }
    }

    @Test
    fun bundledSourcesAreImportedOnceAndCachedOnDisk() {
        // the sources stay loaded for the process (the first start loads them): start anew
        val field = { name: String -> BookSourceCache::class.java.getDeclaredField(name).apply { isAccessible = true }.get(null) }
        (field("cachedEntries") as MutableList<*>).clear()
        (field("sourceMap") as MutableMap<*, *>).clear()
        val cache = field("cacheFile") as File
        // With the memory cleared and the file gone, getEntries must import from the asset again
        // and write the file anew.
        cache.delete()
        val entries = BookSourceCache.getEntries()
        assertEquals(2, entries.size)
        assertTrue(entries[0] is WrappedCrawler)
        assertTrue(cache.exists())
        val source = BookSourceCache.getSource("http://127.0.0.1:8091/")!!
        assertEquals("Matcher", source.sourceType)
        assertEquals("/search?q={{key}}&page={{page}}", source.searchRule.searchUrl)
        // Read back through the Parcelable creator, the file holds both sources.
        assertEquals(2, FileStore(cache, BookSource.CREATOR).load()!!.size)
        assertNull(BookSourceImporter.importSources("not sources"))
    }

    @Test
    fun regexSourceSearchesReadsInfoTocAndContentWithNextPages() {
        val source = source("Matcher")
        val scope = MainScope()
        // The map's keys, name and author, keep the page's order: the second result is the last
        // key.
        val found = await(BookRepository.search(scope, source, "山", 1))!!
        assertEquals(listOf("山海行記", "山城舊事"), found.values.map { it.name })
        assertEquals(BookKey("山城舊事", "林遠"), found.keys.last())
        val book = found.values.first()
        // The relative href comes back resolved against the server's URL.
        assertEquals(server.url("/book/1").toString(), book.infoUrl)
        assertTrue(await(BookRepository.search(scope, source, "無", 1))!!.isEmpty())

        await(BookRepository.fetchBook(scope, source, book))
        assertEquals("少年走遍山海。", book.desc)
        // The info page has no author line: the search result's author stays.
        assertEquals("林遠", book.author)
        assertTrue(book.newestChapterTitle.isNullOrEmpty())

        // Two chapters come from page 1 and one from the linked page 2, numbered from 0 across
        // both, with absolute URLs.
        val toc = await(BookRepository.fetchChapterList(scope, source, book))!!
        assertEquals(listOf("出山", "渡河", "海市"), toc.map { it.title })
        assertEquals(listOf(0, 1, 2), toc.map { it.number })
        assertEquals(server.url("/book/1/3").toString(), toc[2].url)

        // Each paragraph starts with two U+3000 ideographic spaces, and paragraphs are split by a
        // newline.
        val text = await(BookRepository.fetchChapterContent(scope, source, book, toc[0]))!!
        // The next page is appended as it comes, so a paragraph split over two pages is one again.
        assertEquals("\u3000\u3000第一段\n\u3000\u3000第二段第三段", text)
    }

    @Test
    fun xpathSourceReadsItemsAndFollowsTheNextTocPage() {
        val parser = BookRepository.parserOf(source("Xpath"))
        val found = parser.search(HttpUtils.fetchPage(server.url("/search?q=山").toString(), "UTF-8"))
        // Called directly, the parser keeps the hrefs relative, as the page writes them.
        assertEquals(listOf("/book/1", "/book/3"), found.values.map { it.infoUrl })
        // Only the first contents page is fetched here, yet three chapters come back: getChapters
        // follows the next link itself, and the third chapter keeps number 2.
        val toc: List<Chapter> = parser.getChapters(HttpUtils.fetchPage(server.url("/book/1/toc").toString(), "UTF-8"))
        assertEquals(listOf("出山", "渡河", "海市"), toc.map { it.title })
        assertEquals(2, toc[2].number)
    }

    @Test
    fun crawlerIsChosenByTheSourceType() {
        val regex = source("Matcher")
        // The second argument decides the wrapping: false gives a WrappedCrawler around a
        // BookSourceParser, true the bare parser.
        assertTrue((BookSourceManager.buildCrawler(regex, false) as WrappedCrawler).delegate is BookSourceParser)
        assertTrue(BookSourceManager.buildCrawler(regex, true) is BookSourceParser)
        regex.sourceType = "JsonPath"
        assertTrue(BookSourceManager.buildCrawler(regex, true) is JsonPathSourceParser)
        regex.sourceType = "Third3Source"
        assertTrue(BookSourceManager.buildCrawler(regex, true) is SourceContext)
        regex.sourceType = ""
        regex.sourceUrl = ""
        assertTrue(BookSourceManager.buildCrawler(regex, true) is EmptyCrawler)
    }

    @Test
    fun jsonPathRulesJoinAlternateInterleaveAndFill() {
        val json = AnalyzeByJSonPath("""{"a":["1","2"],"b":["x","y","z"],"n":"山海","w":3}""")
        // && joins both results with a newline, and || takes the first alternative that has a
        // value; $.none names no field.
        assertEquals("山海\n3", json.getString("$.n&&$.w"))
        assertEquals("山海", json.getString("$.none||$.n"))
        // %% interleaves element by element and stops at the shorter list, so z is dropped.
        assertEquals(listOf("1", "x", "2", "y"), json.getStringList("$.a%%$.b"))
        assertEquals("山海（3）", json.getString("{$.n}（{$.w}）"))
        assertEquals(emptyList<String>(), json.getStringList("$.none"))
    }

    @Test
    fun regexRulesChainTheirStages() {
        val page = "<ul><li>a1-b1</li><li>a2-b2</li></ul><p>x9</p>"
        // The result is the first match of the last stage, found inside the first stage's match,
        // given as the whole match followed by its groups.
        assertEquals(listOf("a1-b1", "a1", "b1"), AnalyzeByRegex.getElement(page, arrayOf("<li>[^<]*</li>", "(a\\d)-(b\\d)")))
        // getElements keeps every match of the last stage, each as such a list; index 1 is the
        // first group.
        assertEquals(listOf("b1", "b2"), AnalyzeByRegex.getElements(page, arrayOf("<ul>.*</ul>", "-(b\\d)")).map { it[1] })
        assertNull(AnalyzeByRegex.getElement(page, arrayOf("<ol>")))
        // A group that takes no part in a match gives an empty string.
        assertEquals(listOf("x9", "x9", ""), AnalyzeByRegex.getElement(page, arrayOf("(x\\d)(y)?")))
        assertEquals(listOf("", ""), AnalyzeByRegex.getElements(page, arrayOf("(a\\d)(y)?")).map { it[2] })
    }

    @Test
    fun regexSourceParsesPagesThroughBookSourceParser() {
        val parser = BookSourceParser(source("Matcher"))
        // A page without a results list but with a title and an author line still gives one book,
        // keyed by them.
        val single = parser.search("<html><h1>星河夜話</h1><p class=\"author\">蘇晚</p></html>")
        assertEquals(Book::class.java, single.values.first().javaClass)
        assertEquals(BookKey("星河夜話", "蘇晚"), single.keys.single())
        assertTrue(parser.search("<html>nothing</html>").isEmpty())
    }
}
