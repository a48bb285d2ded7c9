/*
 * Holds page items with an optional config and change callback.
 */
package unnamed

data class PageState(
    val items: List<PageItem>,
    val config: PageConfig?,
    val onChange: ((String) -> Unit)?
) {
    companion object
}
