package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.rule.BookSource

/**
 * The crawler of a "ThirdSource" source: it carries the source, and BookRepository fetches its
 * pages and reads them by its rules (the regex and JSONPath rules of BookSourceParser).
 */
open class ChapterCrawler(val source: BookSource) : Crawler {
    /**
     * A source without a sourceUrl gives an empty base URL.
     */
    override fun getBaseUrl(): String = source.sourceUrl ?: ""

    /**
     * Null data gives an empty map.
     */
    fun toResultMap(data: BookPair<BookKey, Book>?): BookResultMap<BookKey, Book> =
        BookResultMap<BookKey, Book>().apply { data?.let { putAll(it) } }
}
