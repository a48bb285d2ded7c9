/*
 * Each source turns raw HTTP replies into books, chapters or text wrapped in Observables, so
 * callers can chain parsing onto their request streams.
 */
package unnamed

import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.microsoft.appcenter.http.HttpResponse
import io.reactivex.Observable

/** A book source read through replies: book lists, details, chapters, text and search results. */
interface OnlineSourceApi {
    fun parseBooks(strResponse: HttpResponse?, kind: BookKind): Observable<List<Book>>
    fun parseBookDetail(strResponse: HttpResponse?, book: Book?): Observable<Book>
    fun parseChapters(response: HttpResponse?): Observable<List<Chapter>>
    fun parseContent(response: HttpResponse?): Observable<String>
    fun parseSearchResults(response: HttpResponse?): Observable<BookResultMap<BookKey, Book>>
    /**
     * Unlike the others, it reads HTML text directly and returns at once, and the result may be
     * null.
     */
    fun parseClueInfo(html: String?, book: Book?): Book?
}
