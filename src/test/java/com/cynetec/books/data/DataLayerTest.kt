/*
 * Exercises the database-backed repositories: book sources with nested rule objects, search rows,
 * shelf books, chapters and per-domain cookies. Writes go through the repository objects. Reads
 * follow a call to db(), which detaches every DAO's cached entities so that each check reads rows
 * back from the database instead of getting the instances that were saved. Skipping that call
 * between a write and a read would let the identity scope return the written object and hide what
 * was actually stored.
 */
package com.cynetec.books.data

import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.BookSch
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.greendao.entity.rule.SearchRule
import com.cynetec.books.greendao.entity.rule.TocRule
import com.cynetec.books.greendao.gen.BookSchDao
import com.cynetec.books.greendao.gen.DaoSession
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.BookshelfRepository
import unnamed.BookSourceRepo
import unnamed.ChapterRepository
import unnamed.CookieStore
import unnamed.DbHelper

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {

    /** The app's session with its identity scope emptied, so that loads read the database. */
    private fun db(): DaoSession = DbHelper.getDaoSession().apply { allDaos.forEach { it.detachAll() } }

    /**
     * The book's name equals its id, and both groupSort and sortCode take sort, so one number sets
     * its place in either ordering.
     */
    private fun book(id: String, group: String?, sort: Int, bookList: Boolean = false) =
        Book().apply { this.id = id; name = id; groupId = group; groupSort = sort; sortCode = sort; isBookList = bookList }

    @Test
    fun bookSourceKeepsItsRulesAsJson() {
        val source = BookSource().apply {
            sourceUrl = "https://books.example"
            sourceName = "Example"
            // Neither lastUpdateTime nor infoRule is set. The read-back must keep both null rather
            // than filling in defaults.
            lastUpdateTime = null
            enable = true
            searchRule = SearchRule().apply { searchUrl = "/s?q={key}"; isRelatedWithInfo = true; name = "h3" }
            tocRule = TocRule().apply { chapterList = "ul li"; chapterName = "a@text" }
        }
        // Saving creates the database file on first use, under DbHelper.DB_NAME in the app's
        // database directory.
        BookSourceRepo.saveSources(listOf(source))
        assertTrue(App.getInstance().getDatabasePath(DbHelper.DB_NAME).exists())

        // The source is loaded by its primary key, the source URL. Its nested rules must come back
        // with the same field values.
        val read = db().bookSourceDao.load("https://books.example")
        assertEquals("/s?q={key}", read.searchRule.searchUrl)
        assertTrue(read.searchRule.isRelatedWithInfo)
        assertEquals("h3", read.searchRule.name)
        assertEquals("a@text", read.tocRule.chapterName)
        assertNull(read.infoRule)
        assertNull(read.lastUpdateTime)
        assertTrue(read.enable)
    }

    @Test
    fun bookSourcesAreFoundAndMovedInOrder() {
        val sources = (1..3).map { i ->
            BookSource().apply { sourceUrl = "https://s$i.example"; sourceName = "Source $i"; orderNum = i }
        }
        BookSourceRepo.saveSources(sources)
        // Sources saved as 1, 2, 3 are reordered by moving Source 3 to the top and Source 1 to the
        // bottom. The expected 3, 2, 1 shows that all returns them in their moved order.
        BookSourceRepo.moveToTop(sources[2])
        BookSourceRepo.moveToBottom(sources[0])
        db()
        assertEquals(listOf("Source 3", "Source 2", "Source 1"), BookSourceRepo.all.map { it.sourceName })
        // The query e 2 is found inside Source 2 (the ce 2 at its end) but in no other name, so
        // only s2's URL comes back.
        assertEquals(listOf("https://s2.example"), BookSourceRepo.search("e 2").map { it.sourceUrl })
        // An unknown URL gives null rather than an exception.
        assertNull(BookSourceRepo.getBookSource("https://none.example"))
    }

    @Test
    fun bookSchIsFoundByNameAndAuthor() {
        val dao = db().bookSchDao
        // Three rows are written in one transaction, and the third shares source, name and author
        // with the first.
        dao.insertOrReplaceInTx(listOf(
            BookSch().apply { source = "s"; name = "Tide"; author = "A"; newestChapterTitle = "1" },
            BookSch().apply { source = "s"; name = "Tide"; author = "B" },
            // the same source, name and author replace the earlier row
            BookSch().apply { source = "s"; name = "Tide"; author = "A"; newestChapterTitle = "2" }
        ))
        db()
        // Two rows remain for the name: author A, now holding newest chapter 2, and author B.
        assertEquals(2, dao.queryBuilder().where(BookSchDao.Properties.Name.eq("Tide")).list().size)
        val found = dao.queryBuilder()
            .where(BookSchDao.Properties.Name.eq("Tide"), BookSchDao.Properties.Author.eq("A")).list()
        // toBook must carry newestChapterTitle over from the search row.
        assertEquals(listOf("2"), found.map { it.toBook().newestChapterTitle })
    }

    @Test
    fun groupBooksLeaveOutBookLists() {
        val repo = BookshelfRepository.getInstance()
        // Group A also holds a book-list entry whose sort of 0 is lower than any real A book.
        repo.saveBooks(listOf(book("a2", "A", 2), book("b1", "B", 0), book("a1", "A", 1), book("list", "A", 0, true)))
        db()
        // Group A yields a1 then a2 by sort value. The book list is left out even though it would
        // sort first.
        assertEquals(listOf("a1", "a2"), repo.getGroupBooksNOBL("A").map { it.id })
        // A null group returns every non-list book by sort value across groups: b1 (0), a1 (1), a2
        // (2).
        assertEquals(listOf("b1", "a1", "a2"), repo.getGroupBooksNOBL(null).map { it.id })
    }

    @Test
    fun updateBookStoresOnlyShelfBooks() {
        val repo = BookshelfRepository.getInstance()
        repo.saveBook(book("on", null, 0).apply { author = "W" })
        db()
        // The book is fetched back by id and author before being changed, so updateBook gets a
        // stored row.
        repo.updateBook(repo.findBook("on", "W")!!.apply { noReadNum = 5; newestChapterTitle = "Ch 9" })
        // This book was never saved to the shelf. Because getBook on it gives null afterwards,
        // updateBook does not insert new rows.
        repo.updateBook(book("off", null, 0))
        db()
        assertEquals(5, repo.getBook("on").noReadNum)
        assertEquals("Ch 9", repo.getBook("on").newestChapterTitle)
        assertNull(repo.getBook("off"))
    }

    @Test
    fun savedChaptersKeepTheIdsOfTheirTitles() {
        val chapters = ChapterRepository.getInstance()
        val old = listOf(Chapter().apply { title = "One"; number = 0 })
        // The first save has no earlier list and stores chapter One under the book key bk.
        chapters.saveChapters(null, old, "bk")
        val oldId = chapters.getChapters("bk")[0].id
        // The second save gets the stored chapters as the old list. The new list repeats One and
        // adds Two.
        chapters.saveChapters(chapters.getChapters("bk"), listOf(
            Chapter().apply { title = "One"; number = 0 }, Chapter().apply { title = "Two"; number = 1 }
        ), "bk")
        db()
        val now = chapters.getChapters("bk")
        assertEquals(listOf("One", "Two"), now.map { it.title })
        // One keeps the id it was given first, so the save matched old and new chapters by title.
        assertEquals(oldId, now[0].id)
        assertEquals(2, chapters.getChapterCount("bk"))
    }

    @Test
    fun cookiesAreKeptPerDomain() {
        // A later URL on the same host with another path must read this cookie string back whole.
        // The second line saves null for another domain.
        CookieStore.saveCookie("https://m.example.com/login", "sid=1;lang=zh")
        CookieStore.saveCookie("https://other.example.org/", null)
        db()
        assertEquals("sid=1;lang=zh", CookieStore.getCookie("https://m.example.com/book/2"))
        // A domain saved with a null cookie and a domain never saved both read as an empty string,
        // not null.
        assertEquals("", CookieStore.getCookie("https://other.example.org/x"))
        assertEquals("", CookieStore.getCookie("https://new.example.net/"))
    }
}
