/*
 * Column display settings in which every field defaults to empty, zero or false, so any subset of
 * them can be supplied.
 */
package unnamed

data class NColumnConfig(
    val category: String = "",
    val direction: String = "",
    val is_recommend: Boolean = false,
    val limit: Int = 0,
    val line_elements: Int = 0,
    val lines: Int = 0,
    val show_more: Boolean = false,
    val show_number: Boolean = false,
    val show_switch: Boolean = false,
    val style: String = ""
)
