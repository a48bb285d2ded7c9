package unnamed

/**
 * A reader's comment shown with a 優書網 book.
 */
data class BookComment(val id: String = "", val content: String = "")
