package unnamed

import com.cynetec.books.greendao.entity.rule.BookSource
import java.io.File
import java.net.ServerSocket
import java.net.Socket
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import io.reactivex.plugins.RxJavaPlugins
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Each online source type through OnlineBookSource, as BookSourceManager builds it, against stubs/OnlineSources.java. */
@RunWith(RobolectricTestRunner::class)
class OnlineBookSourceTest {
    /**
     * Holds the base port shared by all tests; source type n is served on port first + n - 1.
     */
    companion object {
        var first = 0
        private var standIn: Process? = null

        /**
         * Makes up to three attempts, and each one starts a fresh process on a fresh base port. An
         * attempt succeeds once port first + 4, the last of the five, accepts a connection. It
         * polls 200 times at 100 ms, about 20 seconds. If all three attempts fail, the method
         * returns without error and the tests then fail when they connect.
         */
        @BeforeClass @JvmStatic
        fun startStandIn() {
            // A client's connection can hold one of the five ports: then the stand-in starts on others.
            repeat(3) {
                first = ServerSocket(0).use { it.localPort }.coerceAtMost(60000)
                // The java launcher of the JDK running the tests executes the single-file source
                // program directly.
                val java = File(System.getProperty("java.home"), "bin/java").path
                standIn = ProcessBuilder(java, "stubs/OnlineSources.java", first.toString()).inheritIO().start()
                for (i in 0 until 200) {
                    // A refused connection throws, so runCatching turns readiness into a boolean
                    // and the loop keeps polling.
                    if (runCatching { Socket("127.0.0.1", first + 4).close() }.isSuccess) return
                    Thread.sleep(100)
                }
                // Stops the failed attempt's process before another base port is tried.
                standIn?.destroy()
            }
        }

        @AfterClass @JvmStatic
        fun stopStandIn() { standIn?.destroy() }
    }

    private fun host(type: Int) = "http://127.0.0.1:${first + type - 1}"

    /**
     * Writes the AppConfig keys that type reads its hosts from. Any type outside 1 to 5 writes
     * nothing and still gets a crawler.
     */
    fun crawler(type: Int): OnlineBookSource {
        val config = AppConfig.getInstance()
        when (type) {
            // Type 1 takes two full URLs plus a bare host name with no scheme or port.
            1 -> { for (key in listOf("st_main2", "st_url1")) config.putString(key, host(1)); config.putString("st_host2", "127.0.0.1") }
            2 -> config.putString("fun_source_host", host(2))
            3 -> config.putString("library_source_host", host(3))
            // Type 4 reads its API from the /api path of the same host that serves its site pages.
            4 -> { config.putString("yousuu_api_url", host(4) + "/api"); config.putString("yousuu_site_url", host(4)) }
            5 -> for (key in listOf("xmkanshu_host", "zongheng_host", "zongheng_download_host")) config.putString(key, host(5))
        }
        ResourceResolver.cache.clear() // the sources are kept for the process, with their hosts
        // "@type@0@" is the source id that later tests expect to find in the source field of each
        // book the crawler returns.
        val source = BookSource().apply { sourceUrl = "@$type@0@"; sourceType = "@" }
        // The cast fails the test if the manager builds any other crawler for this source.
        return BookSourceManager.buildCrawler(source, false) as OnlineBookSource
    }

    /**
     * A chapter that carries only a URL, so text can be fetched without listing chapters first.
     */
    private fun chapter(url: String) = Chapter().also { it.url = url }

    @Test
    fun storeSourceFindsBooksListsChaptersAndReadsText() {
        val crawler = crawler(1)
        // The search term is written in simplified characters, but the result is keyed by the
        // traditional title and author. The !! fails the test when that key is missing.
        val book = crawler.findBooks("剑与茶", null).blockingFirst()[BookKey("劍與茶", "陳三")]!!
        val chapters = crawler.getChapters(book).blockingFirst()
        assertEquals(4, chapters.size)
        assertTrue(crawler.getChapterContent(book, chapters[1]).blockingFirst().contains("第2章"))
    }

    @Test
    fun funSourceReadsBookDetailAndText() {
        val crawler = crawler(2)
        // The book starts with empty id, name and author, and only its info URL is built by the
        // source, so parseBookDetail must fill the name and author from the fetched page.
        val book = Book().apply { id = ""; name = ""; author = ""; source = "@2@0@"; infoUrl = (ResourceResolver.cache(2) as FunSource).detailUrl("1003", "") }
        val detail = crawler.parseBookDetail(null, book).blockingFirst()
        assertEquals("劍與茶" to "陳三", detail.name to detail.author)
        assertEquals("@2@0@", detail.source)
        // This chapter URL carries its own host rather than host(2).
        assertTrue(crawler.getChapterContent(detail, chapter("http://qu.book.com/qu/text/1003/2")).blockingFirst().contains("第2章"))
        // Page 1 of theme 1 must list exactly these two ranking titles, in this order.
        assertEquals(listOf("人氣榜", "完結榜"), runBlocking { ResourceResolver.cache(2).catalog(1, Theme(id = "1")).toList() }.map { it.title })
    }

    @Test
    fun librarySourceListsAKindsBooksAndReadsText() {
        val crawler = crawler(3)
        // Takes the first catalog entry of theme 1 and maps it to a kind that parseBooks accepts.
        val kind = BookMapper.toKind(runBlocking { ResourceResolver.cache(3).catalog(1, Theme(id = "1")).first() })
        kind.maxPage = 1
        val books = crawler.parseBooks(null, kind).blockingFirst()
        assertTrue(books.any { it.name == "劍與茶" && it.source == "@3@0@" })
        // books[0] serves only as the book argument, because the chapter is given by URL.
        assertTrue(crawler.getChapterContent(books[0], chapter("http://dum.book.com/dum/text/1003/x/1")).blockingFirst().contains("第1章"))
    }

    @Test
    fun tableSourceFindsBooksAndHasNoChapters() {
        val crawler = crawler(4)
        val found = crawler.findBooks("剑与茶", null).blockingFirst()
        // The search must yield exactly one entry, keyed by the traditional title and author.
        assertEquals(listOf(BookKey("劍與茶", "陳三")), found.keys.toList())
        assertEquals("劍與茶", crawler.parseBookDetail(null, found.values.first()).blockingFirst().name)
        // The rating site lists no chapters: the stream fails instead of waiting.
        assertTrue(crawler.getChapters(found.values.first()).test().await().errorCount() == 1)
        val table = ResourceResolver.cache(4) as YousuuSource
        // A classId filter with id 3 is expected to narrow theme 1 to the single book 1004.
        val theme = Theme(id = "1", catalog = listOf(FilterItem(id = "3", type = "classId")))
        assertEquals(listOf("1004"), runBlocking { table.books(1, theme).toList() }.map { it.resid })
        // Book lists and rankings page: a later page is not the first one again.
        assertEquals(listOf("L1", "L2") to emptyList<String>(), (1..2).map { p -> runBlocking { table.books(p, Theme(id = "2")).toList() }.map { it.resid } }.let { it[0] to it[1] })
        // The ranking URI already carries page=1. Page 2 must still return a non-empty list that
        // shares no resid with page 1.
        val rank = Theme(id = "3", catalog = listOf(FilterItem(uri = "/home/readBoard?page=1&")))
        val (first, second) = (1..2).map { p -> runBlocking { table.books(p, rank).toList() }.map { it.resid } }
        assertEquals(2, first.size)
        assertTrue(second.isNotEmpty() && second.none { it in first })
        // Book list L1 opens into a single group that has a description and at least one novel
        // with tags.
        val group = runBlocking { table.fetchNovelDetail(1, Novel(resid = "L1", name = "書單", source = 4L), null).toList() }.single()
        assertEquals("幾本熱血的好書", group.description)
        assertEquals("4星", (group.items.first() as Novel).tags)
    }

    @Test
    fun listSourceFindsBooksListsChaptersAndReadsText() {
        val crawler = crawler(5)
        // single() fails the test unless the search finds exactly one book.
        val book = crawler.findBooks("雪原", null).blockingFirst().values.single()
        assertEquals("雪原來信", book.name)
        val chapters = crawler.getChapters(book).blockingFirst()
        assertEquals(listOf("第1章", "第2章"), chapters.map { it.title })
        assertTrue(crawler.getChapterContent(book, chapters[1]).blockingFirst().contains("第2章"))
        // The home's first page holds featured pages 1 to 3, so its second page is featured page 4.
        val server = MockWebServer().apply { start() }
        server.dispatcher = object : Dispatcher() {
            // Paths containing "card" get an empty JSON object, and every other path gets text
            // that is not JSON.
            override fun dispatch(request: RecordedRequest) = MockResponse().setBody(if ("card" in request.path!!) "{}" else "no json")
        }
        for (key in listOf("xmkanshu_host", "zongheng_host")) AppConfig.getInstance().putString(key, server.url("").toString().trimEnd('/'))
        // The flow's items are ignored, because only the request the source sends matters here.
        runBlocking { ResourceResolver.cache(5).feature(2).toList() }
        // takeRequest returns the first request the mock server recorded, and that request must
        // carry pageindex 60.
        assertEquals("60", server.takeRequest().requestUrl!!.queryParameter("pageindex"))
        // A failing chapter list ends the stream in one error, and no second one goes astray.
        val astray = mutableListOf<Throwable>()
        // RxJava hands an error that a stream can no longer deliver to this global handler, so an
        // empty list shows that no second error escaped.
        RxJavaPlugins.setErrorHandler { astray.add(it) }
        try {
            // The chapter list now fails because the list hosts answer with text that is not JSON.
            assertEquals(1, crawler.getChapters(book).test().await().errorCount())
            assertEquals(emptyList<Throwable>(), astray)
        } finally { RxJavaPlugins.setErrorHandler(null); server.shutdown() }
    }

    @Test
    fun bookApiRetriesOnTheNextHostAndFallsBackToItsRankings() {
        // The /bad base path gets 500 on every request, and /good serves only the detail of book 7
        // and the text of its file 3.
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.path) {
                "/good/api/book/text?id=7&fileId=3" -> MockResponse().setBody("""{"data":{"content":"第三章"}}""")
                "/good/api/book/detail?id=7" -> MockResponse().setBody("""{"data":{"Name":"山海","Id":7}}""")
                else -> MockResponse().setResponseCode(500)
            }
        }
        server.use {
            // HOSTS_KEY holds a comma-separated list with /bad first, so every call first fails
            // and must move on to /good to succeed.
            AppConfig.getInstance().putString(BookApiRequest.HOSTS_KEY, "${server.url("/bad")},${server.url("/good")}")
            val api = BookApi()
            assertEquals("第三章", api.getChapterText("7", "3"))
            assertEquals("山海", api.getBookDetail("7")!!.Name)
            // File 4 gets 500 from both hosts, so the call yields null instead of throwing.
            assertEquals(null, api.getChapterText("7", "4"))
            // Every rankings request fails, so getHotRank must return the shared hotRankNames
            // instance itself.
            assertSame(BookApi.hotRankNames, api.getHotRank())
        }
    }

    @Test
    fun failedRepliesLeaveEachSourceEmpty() = runBlocking {
        val server = MockWebServer()
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = MockResponse().setResponseCode(500)
        }
        server.use {
            // Strips the trailing slash so that paths appended by the sources do not double it.
            val host = server.url("").toString().trimEnd('/')
            val config = AppConfig.getInstance()
            // Points every source's host keys at a server that answers 500 to every request.
            for (key in listOf(BaseSource.HOST_KEY, BookApiBase.HOST_KEY, "st_main2", "st_url1", "serverUrl", YousuuSource.SITE_KEY,
                SignedApiClient.HOST_KEY, SignedApiClient.CHAPTER_HOST_KEY, SignedApiClient.DOWNLOAD_HOST_KEY)) config.putString(key, host)
            config.putString("st_url2", "$host/api/apiClient/index/")
            config.putString("st_host2", server.hostName)
            config.putString(YousuuSource.API_KEY, "$host/api")
            NetworkConfig.configLoaded = true
            val funSource = FunSource()
            // Each call below must finish with zero items instead of throwing when every reply
            // fails.
            assertEquals(0, funSource.text(NovelChapter(url = "http://qu.book.com/qu/text/7/4")).toList().size)
            assertEquals(0, funSource.fullBook(Novel(url = funSource.detailUrl("8", ""), source = 2L)).toList().size)
            val library = BookLibrarySource()
            // Takes the second entry of theme 1's catalog page as the kind whose books are listed.
            assertEquals(0, library.books(1, library.catalog(1, Theme(id = "1")).toList()[1]).toList().size)
            assertEquals(0, library.text(NovelChapter(url = "http://dum.book.com/dum/text/41/x/10")).toList().size)
            assertEquals(0, NovelSource().search(1, "山海").toList().size)
            val table = YousuuSource()
            assertEquals(0, table.books(3, Theme(id = "1", catalog = listOf(FilterItem(id = "3", type = "classId")))).toList().size)
            // a filter that is not a theme is refused
            try { table.books(1, "x"); fail() } catch (e: Exception) { assertSame(ResourceResolver.Errors.paramsMissing, e) }
            assertEquals(0, NovelHouseSource().text(NovelChapter(url = "77/502")).toList().size)
        }
    }

    @Test
    fun resolverGivesEachTypeOnceAndFallsBackToItsResolvers() {
        // "@4" names type 4 by number, and resolveType returning the cached instance shows one
        // source per type.
        assertTrue(ResourceResolver.resolve("@4", null) is YousuuSource)
        assertSame(ResourceResolver.resolveType(2), ResourceResolver.cache(2))
        // With no resolvers registered, an unknown id fails with the shared notSupported instance.
        try { ResourceResolver.resolve("site", null); fail() } catch (e: Exception) { assertSame(ResourceResolver.Errors.notSupported, e) }
        val other = FunSource()
        ResourceResolver.resolvers.add(object : ResourceResolver.Resolver {
            // Answers both "site" and "8", which covers a plain id and the number inside "@8".
            override fun resolve(sid: String, params: Any?) = if (sid == "site" || sid == "8") other else null
        })
        try {
            assertSame(other, ResourceResolver.resolve("site", null))
            assertSame(other, ResourceResolver.resolve("@8", null))
        } finally {
            // resolvers is shared, so clearing it keeps the extra resolver out of later tests.
            ResourceResolver.resolvers.clear()
        }
    }
}
