package unnamed

/**
 * A named group of books (a featured list, a book list's page).
 */
data class NovelGroup(
    var name: String = "",
    var description: String = "",
    var items: List<Any> = emptyList(),
    var theme: Theme? = null,
    var config: String = "",
    var type: Int = 0,
    var img: String = ""
) {
    /** The group's key among the home page's groups (BookSourceViewModel), made once by [makeId]. */
    var id: String = ""
        private set

    fun makeId() {
        // Later calls keep the first id, so the group's key stays stable.
        if (id.isEmpty()) id = java.util.UUID.randomUUID().toString()
    }
}
