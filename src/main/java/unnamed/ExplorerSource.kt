package unnamed

import com.cynetec.books.greendao.entity.Book
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow

/**
 * A source as the explorer reads it: themes, a theme's filters, book lists, featured lists and a
 * book's detail groups (RemoteBookSource adapts an online source to it).
 */
interface ExplorerSource {
    fun getName(): String
    /**
     * Themes come one at a time through the flow; page picks which page of them is asked for.
     */
    fun fetchThemes(page: Int, opt: FilterOptions?): Flow<Theme>
    fun fetchThemeBooks(page: Int, theme: Theme?, opt: FilterOptions?): Flow<ThemeBooks>
    /**
     * The one call answered through an RxJava Observable, with a whole list per emission; the
     * others stream single items through a Flow.
     */
    fun searchBooks(page: Int, filter: Any?, opt: FilterOptions?): Observable<List<Book>>
    fun fetchNovelDetail(page: Int, opt: FilterOptions?): Flow<NovelDetail>
    /**
     * Unlike the other calls, this one needs a subject: novel cannot be null.
     */
    fun fetchNovelInfo(page: Int, novel: NovelInfo, opt: FilterOptions?): Flow<NovelGroup>
}

/** The source entity that OnlineBookSource hands to the explorer. */
typealias SourceEntity = ExplorerSource

/** A source kept on this device, already in the explorer's form. */
interface LocalSource : ExplorerSource

/** Adapts a [LocalSource] (BookConvertersKt's toAdapter). */
class LocalBookSource(source: LocalSource) : ExplorerSource by source

/** A featured list with its books, as the explorer shows it. */
data class NovelDetail(
    val config: String,
    val description: String,
    val books: List<Book>,
    val type: Int,
    val img: String,
    val name: String
)
