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
) {
    /** The form the 書庫 source builds: [values] are the choices of a filter of request key [type], sent under it. */
    constructor(id: String = "", name: String, type: String = "", values: List<FilterItem>? = null) :
        this(id = id, title = name, type = type, category = values?.onEach { if (it.type.isEmpty()) it.type = type })

    /** A group of the 書庫 API: [list] holds the choices, [url] the request key they are sent under. */
    constructor(name: String, list: List<FilterItem>, url: String) : this("", name, url, list)

    companion object {
        // Only runs the lambda and returns its list, so a filter's choices can be written as a
        // block where they are passed.
        fun buildValues(values: () -> List<FilterItem>): List<FilterItem> = values()
    }
}

/** A filter as the 書庫 API's catalog calls it. */
typealias ThemeBooks = FilterItem
