package unnamed

import com.google.gson.Gson
import java.io.ByteArrayOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.toList
import okio.Buffer
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class OnlineSourcesTest {
    private val server = MockWebServer()
    private val replies = HashMap<String, String>()
    /** Answers by full path, then by path alone (signed URLs carry changing parameters). */
    private var answer: (RecordedRequest) -> MockResponse? = { request ->
        (replies[request.path] ?: replies[request.requestUrl!!.encodedPath])?.let { MockResponse().setBody(it) }
    }

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                answer(request) ?: MockResponse().setResponseCode(500)
        }
        server.start()
    }

    @After
    fun stop() = server.shutdown()

    private fun pointAt(key: String) = AppConfig.getInstance().putString(key, server.url("").toString().trimEnd('/'))

    @Test
    fun funSourceReadsBookTextAndRankings() = runBlocking {
        pointAt(BaseSource.HOST_KEY)
        replies["/qu/book?id=7"] = """{"id":7,"name":"山海","author":"甲","cName":"玄幻","desc":"簡介","lastChapter":"12",
            "bookStatus":"已完結","lastTime":"2024/01/02 03:04:05","img":"c.jpg"}"""
        replies["/qu/text/7/3"] = "第三章的正文"
        replies["/qu/rankings"] = """{"5":"人氣榜"}"""
        val source = FunSource()
        val book = source.fullBook(Novel(url = source.detailUrl("7", ""), source = 2L)).toList().single()
        assertEquals("山海", book.name)
        assertEquals(12, book.chapter)
        assertEquals(1, book.status)
        assertTrue(book.uptime > 0)
        val chapter = Chapter2(url = "http://qu.book.com/qu/text/7/3")
        assertEquals("第三章的正文", source.text(chapter).toList().single().content)
        val kinds = source.catalog(1, Theme(id = "1")).toList()
        assertEquals(listOf("人氣榜"), kinds.map { it.title })
        assertEquals(source.itemUrl(1, 5, 0, 1), kinds[0].link)
        // A failed reply leaves the flows empty.
        assertEquals(0, source.text(Chapter2(url = "http://qu.book.com/qu/text/7/4")).toList().size)
        assertEquals(0, source.fullBook(Novel(url = source.detailUrl("8", ""), source = 2L)).toList().size)
    }

    @Test
    fun librarySourceListsRankingBooksAndText() = runBlocking {
        pointAt(BookApiBase.HOST_KEY)
        val source = BookLibrarySource()
        val rank = source.catalog(1, Theme(id = "1")).toList().first()
        assertEquals("人氣榜[男]", rank.title)
        replies["/dum/rank?key=r_1&period=1&page=1"] = """{"code":0,"data":[{"book_id":"41","title":"读书人","author":"乙"},{"book_id":"42","title":""}]}"""
        val books = source.books(1, rank).toList()
        assertEquals(listOf("讀書人"), books.map { it.name })
        assertEquals(3L, books[0].source)
        replies["/dum/text/41/9"] = "正文"
        assertEquals("正文", source.text(Chapter2(url = "http://dum.book.com/dum/text/41/x/9")).toList().single().content)
        // A failed reply leaves the flows empty.
        assertEquals(0, source.books(1, source.catalog(1, Theme(id = "1")).toList()[1]).toList().size)
        assertEquals(0, source.text(Chapter2(url = "http://dum.book.com/dum/text/41/x/10")).toList().size)
    }

    private val host get() = server.url("").toString().trimEnd('/')

    @Test
    fun storeSourceSearchesListsChaptersAndReadsText() = runBlocking {
        for (key in listOf("st_main2", "st_url1", "serverUrl")) AppConfig.getInstance().putString(key, host)
        AppConfig.getInstance().putString("st_url2", "$host/api/apiClient/index/")
        AppConfig.getInstance().putString("st_host2", server.hostName)
        NetworkConfig.configLoaded = true
        val modules = mapOf(
            "novel_search_solr" to """{"data":{"dataList":[{"id":"B1","name":"星河","author":"林","desc":"远行","cover":"x.stoneread.com/c.jpg"}]}}""",
            "maxCountSource" to """{"data":"S1","success":"1"}""",
            "getNovelChapterList" to """{"success":"1","data":{"dataList":[{"id":"C1","sort":"1","name":"第一章"},{"id":"C2","sort":"2","name":"第二章"}]}}""")
        answer = { request ->
            val form = request.body.readUtf8()
            if (request.path == "/api/apiClient/index/") {
                modules[Regex("module=([a-z_A-Z]+)").find(form)?.groupValues?.get(1)]?.let { MockResponse().setBody(it) }
            } else if (request.path == "/saveNovelTxt/book_B1/B1/S1/B1_S1_1.txt") MockResponse().setBody("第一章正文".repeat(12)) else null
        }
        val source = NovelSource()
        val found = source.search(1, "星河").toList().single()
        assertEquals(listOf("星河"), found.map { it.name })
        val chapters = source.chapters(found[0]).first()
        assertEquals(listOf("第一章", "第二章"), chapters.map { it.name })
        assertEquals("S1", found[0].sourceId)
        assertEquals("第一章正文".repeat(12), source.text(chapters[0]).first().content)
        // A failed reply leaves the search empty.
        answer = { null }
        assertEquals(0, source.search(1, "山海").toList().size)
    }

    @Test
    fun tableSourceSearchesListsAndReadsBookLists() = runBlocking {
        AppConfig.getInstance().putString(TableRenderer.API_KEY, "$host/api")
        AppConfig.getInstance().putString(TableRenderer.SITE_KEY, host)
        val book = """{"bookId":5,"title":"<em>剑</em>与茶","author":"陈","cover":"c","status":1,"countWord":250000,"updateAt":"2024-03-01T18:30:00.000Z"}"""
        replies["/api/search?type=title&value=%E5%89%91&highlight=0&from=search&page=1"] = """{"data":{"books":[$book]}}"""
        replies["/api/bookStore/books?page=2&classId=3"] = """{"data":{"books":[$book]},"success":true}"""
        replies["/booklist/L1"] = """content:"茶館的書單""""
        replies["/api/booklist/L1?page=1&sort=default&classId="] = """{"data":{"books":[{"bookId":{"id":"9","title":"书单里的书","author":"乙"},"content":"好看","score":4}]}}"""
        val source = TableRenderer()
        val found = source.search(1, "劍").toList().single().single()
        assertEquals("剑与茶".let { NetworkUtil.toDisplayText(it) }, found.name)
        assertEquals("25", found.words)
        assertTrue(found.uptime > 0)
        val theme = Theme(id = "1", catalog = listOf(FilterItem(id = "3", type = "classId")))
        assertEquals(listOf("5"), source.books(2, theme).toList().map { it.resid })
        val group = source.fetchNovelDetail(1, Novel(resid = "L1", name = "書單", source = 4L), null).toList().single()
        assertEquals("茶館的書單", group.description)
        assertEquals("4星", (group.items.single() as Novel).tags)
        // A failed reply gives no books; a filter that is not a theme is refused.
        assertEquals(0, source.books(3, theme).toList().size)
        try { source.books(1, "x"); fail() } catch (e: Exception) { assertSame(ResourceResolver.Errors.paramsMissing, e) }
    }

    @Test
    fun listSourceSearchesListsChaptersAndReadsZippedText() = runBlocking {
        for (key in listOf(SignedApiClient.HOST_KEY, SignedApiClient.CHAPTER_HOST_KEY, SignedApiClient.DOWNLOAD_HOST_KEY)) {
            AppConfig.getInstance().putString(key, host)
        }
        val item = """{"author_name":"周","book_desc":"信","book_id":77,"book_name":"雪原来信","book_type_name":"都市","cover_picture":"p","book_status":0,"book_score":8}"""
        replies["/v4/search/get_result"] = """{"code":0,"msg":"","result":{"guess":[$item],"books":[]}}"""
        replies["/v1/91book/get_book_chapter_list"] = """{"result":{"pageList":[{"chapter_id":"501","chapter_name":"一"}],"pageinfo":{"pagenum":1}}}"""
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z -> z.putNextEntry(ZipEntry("a.txt")); z.write("第一段".toByteArray()); z.putNextEntry(ZipEntry("b.txt")); z.write("第二段".toByteArray()) }
        }.toByteArray()
        answer = { request ->
            if (request.path == "/download/file_sign/501") MockResponse().setBody(Buffer().write(zip))
            else replies[request.requestUrl!!.encodedPath]?.let { MockResponse().setBody(it) }
        }
        val source = ListRenderer()
        val found = source.search(1, "雪原").toList().single()
        assertEquals(listOf("雪原來信"), found.map { it.name })
        val chapters = source.chapters(found[0]).toList().single()
        assertEquals(listOf("一"), chapters.map { it.name })
        assertEquals("第一段第二段", source.text(chapters[0]).toList().single().content)
        assertTrue(server.takeRequest().requestUrl!!.queryParameter("sign")!!.length == 32)
        // A failed download gives no text.
        assertEquals(0, source.text(Chapter2(url = "77/502")).toList().size)
    }

    @Test
    fun resolverGivesEachTypeOnceAndFallsBackToItsResolvers() {
        assertTrue(ResourceResolver.resolve("@4", null) is TableRenderer)
        assertSame(ResourceResolver.resolveType(2), ResourceResolver.cache(2))
        try { ResourceResolver.resolve("site", null); fail() } catch (e: Exception) { assertSame(ResourceResolver.Errors.notSupported, e) }
        val other = FunSource()
        ResourceResolver.resolvers.add(object : ResourceResolver.Resolver {
            override fun resolve(sid: String, params: Any?) = if (sid == "site" || sid == "8") other else null
        })
        try {
            assertSame(other, ResourceResolver.resolve("site", null))
            assertSame(other, ResourceResolver.resolve("@8", null))
        } finally {
            ResourceResolver.resolvers.clear()
        }
    }
}
