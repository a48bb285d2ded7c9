package unnamed

/**
 * A filter (or a group of filters in [category]) of an online source's catalog.
 */
data class FilterItem(
    var id: String = "",
    var title: String = "",
    var type: String = "",
    var category: List<FilterItem>? = null,
    var uri: String = "",
    var link: String = "",
    var state: Int = 0,
    var source: String = ""
)
