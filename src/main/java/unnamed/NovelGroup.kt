package unnamed

/**
 * A named group of books (a featured list, a book list's page).
 */
data class NovelGroup(
    var name: String = "",
    var description: String = "",
    var items: List<Any> = emptyList(),
    var theme: Theme? = null
)
