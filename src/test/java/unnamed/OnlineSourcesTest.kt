package unnamed

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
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

@RunWith(RobolectricTestRunner::class)
class OnlineSourcesTest {
    private val server = MockWebServer()
    private val replies = HashMap<String, String>()

    @Before
    fun start() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                replies[request.path]?.let { MockResponse().setBody(it) } ?: MockResponse().setResponseCode(500)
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
}
