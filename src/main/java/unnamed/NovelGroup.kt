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
)
