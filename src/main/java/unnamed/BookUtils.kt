package unnamed

import com.cynetec.books.greendao.entity.rule.BookSource

object BookUtils {
    /** A source that the explorer can browse: an online (family) source, or a site with find pages. */
    fun isSearchable(source: BookSource?): Boolean = source != null && (source.isFamily || source.findRule != null)
}
