package unnamed

/** A book list's link has no page parameter, so it has no page after the first (BookCrawler). */
class NoNextPageException(message: String) : Exception(message)
