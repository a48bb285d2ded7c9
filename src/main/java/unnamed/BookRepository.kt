package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.greendao.entity.rule.BookSource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * The crawler side of the books: each fetch loads a source's page from its site and reads it by the
 * source's rules, as a ScopedTask in the caller's scope (BookCrawler wraps them in Observables).
 */
object BookRepository {

    /** The rule parser of a source; "ThirdSource" sources are read by BookSourceParser's rules. */
    @JvmStatic
    fun parserOf(source: BookSource): BaseCrawler =
        BookSourceManager.buildCrawler(source, false) as? BaseCrawler ?: WrappedCrawler(BookSourceParser(source))

    /** One page of a book list (the url's {{page}} is the page), read like a search page. */
    fun fetchBookList(scope: CoroutineScope, source: BookSource, url: String, page: Int) =
        ScopedTask.create(scope) {
            val parser = parserOf(source)
            // With "/list/{{page}}.html" and page 3 the url becomes "/list/3.html", resolved
            // against the source's base url.
            val pageUrl = UrlUtils.getAbsoluteUrl(parser.baseUrl, url.replace("{{page}}", page.toString()))
            parser.search(HttpUtils.fetchPage(pageUrl, parser.charset)).values.toList()
        }

    /** The table of contents at the book's chapterUrl (its infoUrl when it has none). */
    fun fetchChapterList(scope: CoroutineScope, source: BookSource, book: Book) =
        ScopedTask.create(scope) {
            val parser = parserOf(source)
            // A null or empty chapterUrl falls back to infoUrl.
            val url = UrlUtils.getAbsoluteUrl(parser.baseUrl, book.chapterUrl.takeUnless { it.isNullOrEmpty() } ?: book.infoUrl)
            parser.getChapters(HttpUtils.fetchPage(url, parser.charset)).toList()
        }

    /** The book with its empty fields filled from its info page. */
    fun fetchBook(scope: CoroutineScope, source: BookSource, book: Book) =
        ScopedTask.create(scope) {
            val parser = parserOf(source)
            // A null or empty infoUrl falls back to chapterUrl.
            val url = UrlUtils.getAbsoluteUrl(parser.baseUrl, book.infoUrl.takeUnless { it.isNullOrEmpty() } ?: book.chapterUrl)
            val filled = parser.getBookInfo(HttpUtils.fetchPage(url, parser.charset), book)
            // The chapter url read from the info page may be relative. It is resolved against the
            // info page's url, not the site's base.
            filled.chapterUrl = UrlUtils.getAbsoluteUrl(url, filled.chapterUrl)
            filled
        }

    /** A chapter's text, with its next page, cleaned by the crawler. */
    fun fetchChapterContent(scope: CoroutineScope, source: BookSource, book: Book, chapter: Chapter) =
        ScopedTask.create(scope) {
            val parser = parserOf(source)
            // Chapter urls resolve against the table-of-contents page, or against the site base
            // when the book has no chapterUrl.
            val url = UrlUtils.getAbsoluteUrl(book.chapterUrl ?: parser.baseUrl, chapter.url)
            parser.cleanText(parser.getContent(HttpUtils.fetchPage(url, parser.charset)))
        }

    /** The books the source's search finds for the key on that result page. */
    fun search(
        scope: CoroutineScope,
        source: BookSource,
        key: String,
        page: Int,
        dispatcher: CoroutineDispatcher = Dispatchers.IO
    ) = ScopedTask.create(scope, dispatcher) {
        val parser = parserOf(source)
        // The request builder lives on the SourceCrawler. A parser that is neither kind throws
        // ClassCastException here.
        val delegate = if (parser is WrappedCrawler) parser.delegate else parser as SourceCrawler
        parser.search(HttpUtils.fetch(delegate.buildRequest(BookQuery(key, page), null)))
    }
}
