package unnamed

/**
 * The two built-in entries of the source list (BookSourceViewModel) name these classes as their
 * address, which BookSourceManager.buildCrawler loads by reflection. They are crawlers with no site
 * of their own: the search and the explorer find no books through them.
 */
class QidianBookSource : Crawler

/**
 * Same as QidianBookSource; the second built-in entry names it.
 */
class QidianGirlBookSource : Crawler
