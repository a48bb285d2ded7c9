package unnamed

/**
 * A kind (category) of an online source's catalog, as its book list pages it: [maxPage] is the
 * page asked for next.
 */
class BookKind {
    var name: String = ""
    var tag: String? = null
    var url: String = ""
    /**
     * Starts at 0 until the caller sets the page.
     */
    var maxPage: Int = 0
}
