package unnamed

/**
 * The book an entry of a 優書網 book list points at.
 */
data class BookInfo(val id: String = "", val title: String = "", val author: String = "", val cover: String = "")
