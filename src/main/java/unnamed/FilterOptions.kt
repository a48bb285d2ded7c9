package unnamed

/**
 * Options passed along with a source call.
 */
data class FilterOptions(var searchSource: Boolean = false)
