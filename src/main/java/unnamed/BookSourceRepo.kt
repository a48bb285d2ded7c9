package unnamed

import com.cynetec.books.greendao.entity.SKind
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.greendao.gen.BookSourceDao

/**
 * The book sources in the database, in their order (orderNum).
 */
object BookSourceRepo {
    private val dao: BookSourceDao get() = DbHelper.getDaoSession().bookSourceDao

    @JvmStatic
    val all: List<BookSource>
        get() = dao.queryBuilder().orderAsc(BookSourceDao.Properties.OrderNum).list()

    /** The source of that address (sourceUrl), or null; an online source's key ("@type@...") gives that online source. */
    @JvmStatic
    fun getBookSource(sourceUrl: String?): BookSource? =
        sourceUrl?.let { if (it.startsWith("@")) onlineSource(SKind(it).id) else dao.load(it) }

    /** getBookSource, under the name that the detail page's source tag calls. */
    fun find(sourceUrl: String?): BookSource? = getBookSource(sourceUrl)

    /** The online source of [type] (ResourceResolver), keyed like the books it gives ("@type@0@"). */
    @JvmStatic
    fun onlineSource(type: Long) = BookSource().apply {
        sourceUrl = SKind(type).toString()
        sourceName = ResourceResolver.resolveType(type).name
    }

    /** The sources whose name, group or address holds the keyword. */
    @JvmStatic
    fun search(keyword: String): List<BookSource> {
        // % and _ in the keyword act as LIKE wildcards. An empty keyword matches every source
        // whose name, group or address is not null.
        val like = "%$keyword%"
        val query = dao.queryBuilder()
        return query.whereOr(
            BookSourceDao.Properties.SourceName.like(like),
            BookSourceDao.Properties.SourceGroup.like(like),
            BookSourceDao.Properties.SourceUrl.like(like)
        ).orderAsc(BookSourceDao.Properties.OrderNum).list()
    }

    /** The explorer's site of a source without a find rule: an online (family) source, or the site. */
    @JvmStatic
    fun resolveSite(source: BookSource): Crawler =
        if (source.isFamily) OnlineBookSource(source) else SiteSource(source)

    @JvmStatic
    fun saveSources(sources: List<BookSource>) = dao.insertOrReplaceInTx(sources)

    @JvmStatic
    fun delete(source: BookSource) = dao.delete(source)

    @JvmStatic
    fun moveToTop(source: BookSource) {
        // With orders 3, 5 and 9 this gives 2. With no sources it gives -1.
        source.orderNum = (all.minOfOrNull { it.orderNum } ?: 0) - 1
        dao.insertOrReplace(source)
    }

    @JvmStatic
    fun moveToBottom(source: BookSource) {
        // With orders 3, 5 and 9 this gives 10. With no sources it gives 1.
        source.orderNum = (all.maxOfOrNull { it.orderNum } ?: 0) + 1
        dao.insertOrReplace(source)
    }
}
