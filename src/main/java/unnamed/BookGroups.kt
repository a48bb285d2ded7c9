package unnamed

import com.cynetec.books.greendao.gen.BookGroupDao

/**
 * The bookshelf's groups.
 */
object BookGroups {
    /** The group a new book goes into: the first group, or "" (no group) when there is none. */
    fun getDefaultGroupId(): String =
        DbHelper.getDaoSession().bookGroupDao.queryBuilder().orderAsc(BookGroupDao.Properties.Sort)
            .limit(1).list().firstOrNull()?.id ?: ""
}
