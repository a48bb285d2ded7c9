package unnamed

import com.cynetec.books.greendao.entity.Book
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * A source as the explorer reads it: themes, a theme's filters, book lists, featured lists and a
 * book's detail groups (RemoteBookSource adapts an online source to it).
 */
interface BookSource3 {
    fun getName(): String
    fun fetchThemes(page: Int, opt: Callback2?): Flow<Suggestions>
    fun fetchThemeBooks(page: Int, theme: Suggestions?, opt: Callback2?): Flow<ThemeBooks>
    fun searchBooks(page: Int, filter: Any?, opt: Callback2?): Observable<List<Book>>
    fun fetchNovelDetail(page: Int, opt: Callback2?): Flow<NovelDetail>
    fun fetchNovelInfo(page: Int, novel: NovelInfo, opt: Callback2?): Flow<NovelGroup>
}

/** The source entity that OnlineBookSource hands to the explorer. */
typealias SourceEntity = BookSource3

/** A source kept on this device, already in the explorer's form. */
interface LocalSource : BookSource3

/** Adapts a [LocalSource] (BookConvertersKt's toAdapter). */
class LocalBookSource(source: LocalSource) : BookSource3 by source

/** Request options as BookSource3 names them. */
typealias Callback2 = FilterOptions

/** A theme (tab) as BookSource3 names it. */
typealias Suggestions = Theme

/** A featured list with its books, as the explorer shows it. */
data class NovelDetail(
    val config: String,
    val description: String,
    val books: List<Book>,
    val type: Int,
    val img: String,
    val name: String
)
