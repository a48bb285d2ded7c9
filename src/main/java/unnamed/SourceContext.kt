package unnamed

import com.cynetec.books.greendao.entity.rule.BookSource

/**
 * Adds no behaviour. It exposes ChapterCrawler under this name.
 */
class SourceContext(source: BookSource) : ChapterCrawler(source)
