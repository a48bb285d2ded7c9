package unnamed

/**
 * The user who wrote an entry of a 優書網 book list.
 */
data class BooklistEntryAuthor(val id: String = "", val userName: String = "")
