package unnamed

import com.cynetec.books.greendao.entity.rule.BookSource

/**
 * A ChapterCrawler with the request throttle that BookCrawler's search times.
 */
class SourceContext(source: BookSource) : ChapterCrawler(source) {
    val throttle = RequestThrottle(this)
}
