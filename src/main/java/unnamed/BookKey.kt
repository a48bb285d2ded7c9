package unnamed

/** A search result's identity: books with the same name and author are one book. */
data class BookKey(val name: String?, val author: String?) {
    // Shown beside a result (summaryTags); not part of the book's identity.
    var status: String? = null
    var wordCount: String? = null
    var updateTime: String? = null
    var tags: String? = null
}
