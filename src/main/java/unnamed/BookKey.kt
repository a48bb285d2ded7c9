package unnamed

/** A search result's identity: books with the same name and author are one book. */
data class BookKey(val name: String?, var author: String?) {
    // Shown beside a result (summaryTags); not part of the book's identity.
    var status: String? = null
    var wordCount: String? = null
    var updateTime: String? = null
    var tags: String? = null
    // Filled by SearchResultAdapter from the books of each source behind the key.
    var type: String? = null
    var desc: String? = null
    var lastChapter: String? = null
    var imgUrl: String? = null
    var sourceName: String? = null
    /**
     * author is part of equals and hashCode. Changing it on a key held in a map loses that entry.
     */
    var sourceCount: Int = 0
}
