package unnamed

/**
 * A tab of an online source; [catalog] holds the filters chosen for its book list.
 */
data class Theme(
    var id: String = "",
    var title: String = "",
    var state: Int = 0,
    var source: Long = 0L,
    var catalog: List<FilterItem>? = null
)
