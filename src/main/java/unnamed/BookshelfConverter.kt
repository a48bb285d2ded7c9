package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.V1Bookshelf

/**
 * Turns a book of the old (version 1) bookshelf into a shelf Book, keeping its id, reading place
 * and newest chapter. A book from the SD card reads from its file (path); an online one from
 * remoteUrl.
 */
object BookshelfConverter {
    fun toBook(bookshelf: V1Bookshelf): Book = Book().apply {
        id = bookshelf._id
        name = bookshelf.title
        author = bookshelf.author
        imgUrl = bookshelf.cover
        desc = bookshelf.shortIntro
        // infoUrl below stays the remote URL, even for a book from the SD card.
        chapterUrl = if (bookshelf.isFromSD) bookshelf.path else bookshelf.remoteUrl
        infoUrl = bookshelf.remoteUrl
        source = bookshelf.source
        updateDate = bookshelf.updated
        newestChapterTitle = bookshelf.lastChapter
        chapterTotalNum = bookshelf.chaptersCount
        histtoryChapterNum = bookshelf.curChapter
        lastReadPosition = bookshelf.pos1
        // A null timeReading is stored as 0.
        lastReadTime = bookshelf.timeReading ?: 0L
    }
}
