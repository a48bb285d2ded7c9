package unnamed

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

    /** The source of that address (sourceUrl), or null. */
    @JvmStatic
    fun getBookSource(sourceUrl: String?): BookSource? = sourceUrl?.let { dao.load(it) }

    /** The sources whose name, group or address holds the keyword. */
    @JvmStatic
    fun search(keyword: String): List<BookSource> {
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
        source.orderNum = (all.minOfOrNull { it.orderNum } ?: 0) - 1
        dao.insertOrReplace(source)
    }

    @JvmStatic
    fun moveToBottom(source: BookSource) {
        source.orderNum = (all.maxOfOrNull { it.orderNum } ?: 0) + 1
        dao.insertOrReplace(source)
    }
}
