package unnamed

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import com.cynetec.books.greendao.entity.rule.BookSource
import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.emptyFlow

/** The source that the explorer's view model reads (an online source's entity, or a site's find pages). */
typealias BookStore = ExplorerSource

/** Keeps the chosen theme and the chosen filter of each filter type. */
typealias ThemeSelector = CatalogStore

typealias Catalog = FilterItem

/** A featured section of a source's home: a title and its books. */
typealias ThemeGroup = NovelDetail
/**
 * HomeItem and ThemeGroup both alias NovelDetail, so the two names are interchangeable.
 */
typealias HomeItem = NovelDetail

/** The receiver of the explorer home's tab contents. */
typealias ComposeScope = BoxScope

/** The bookshelf as the explorer stores a collected book list in it. */
typealias BookManager = BookshelfRepository

/**
 * What an explorer screen opens: [kind] 1 a source's explorer, 2 a book's page; [value] the source
 * or book it was opened with; [crawler] the source that the view model reads.
 */
class VmOption(val kind: Int, val value: Any?, val extra: Any? = null, val theme: Theme? = null) {
    /**
     * Set after construction. forCrawler fills it, and other callers leave it null.
     */
    var crawler: BookStore? = null
}

object VmOptionFactory {
    /**
     * kind 1, with the crawler as both value and crawler.
     */
    fun forCrawler(crawler: BookStore): VmOption = VmOption(1, crawler).also { it.crawler = crawler }
}

/** Builds the explorer's source from an online source or a site. */
object CrawlerFactory {
    fun fromNetwork(client: NetworkClient): BookStore = BookMapper.toEntity(client)
    /**
     * A plain cast: a site that is not a SiteSource throws ClassCastException.
     */
    fun fromSite(site: Crawler): BookStore = site as SiteSource
    fun sourceId(source: String?): Long = source.parseSourceId()
}

/**
 * A rule source's find pages as an explorer source: each line "title::url" of its find rule is a
 * theme, whose books are that page's list, paged through {{page}}.
 */
open class SiteSource(val source: BookSource) : BookStore, Crawler {
    /**
     * One context per source, shared by searchBooks and openKind. openKind passes theme.id as the
     * list's url, so a theme's id must be its page url.
     */
    val context = SourceContext(source)

    /** A find category's whole paged list on a page of its own. */
    fun openKind(ctx: android.content.Context, theme: Theme) = com.cynetec.books.ui.activity.FrameActivity.Builder(ctx)
        .setTitle(theme.title).apply { setContent(BookListFragment(BookKind().apply { name = theme.title; url = theme.id }, context)) }.launch()

    override fun getName(): String = source.sourceName ?: ""

    /**
     * Lines may be split by newline or "&&", and lines without "::" are dropped. limit = 2 keeps
     * any later "::" in the url. Example: "玄幻::/list/{{page}}" gives title "玄幻" and id
     * "/list/{{page}}".
     */
    override fun fetchThemes(page: Int, opt: FilterOptions?): Flow<Theme> =
        (source.findRule?.url ?: "").split("\n", "&&").map { it.trim() }.filter { it.contains("::") }
            .map { line -> line.split("::", limit = 2).let { Theme(id = it[1].trim(), title = it[0].trim()) } }
            .asFlow()

    /**
     * These return empty flows, so sections, details and groups built on a site source stay empty.
     */
    override fun fetchThemeBooks(page: Int, theme: Theme?, opt: FilterOptions?): Flow<ThemeBooks> = emptyFlow()

    /**
     * filter must be a Theme, whose id is the page url. Anything else throws ClassCastException.
     */
    override fun searchBooks(page: Int, filter: Any?, opt: FilterOptions?): Observable<List<com.cynetec.books.greendao.entity.Book>> =
        BookCrawler.getBookList((filter as Theme).id, context, page)

    override fun fetchNovelDetail(page: Int, opt: FilterOptions?): Flow<NovelDetail> = emptyFlow()

    override fun fetchNovelInfo(page: Int, novel: NovelInfo, opt: FilterOptions?): Flow<NovelGroup> = emptyFlow()
}

/** A "Third3Source" site, read through its own fetch context. */
class FetchContext(source: BookSource) : SiteSource(source)

class PlainFetchContext(source: BookSource) : SiteSource(source)

/** The explorer screens' frame. */
@Composable
fun AppScaffold(content: @Composable () -> Unit) {
    MaterialTheme { Surface { content() } }
}
