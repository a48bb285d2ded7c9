package unnamed

/** A search result's identity: books with the same name and author are one book. */
data class BookKey(val name: String?, val author: String?)
