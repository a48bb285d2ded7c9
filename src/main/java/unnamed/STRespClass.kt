/*
 * Holds a reply carrying a KindItem list, a ResultInfo and a success string.
 */
package unnamed

data class STRespClass(
    val data: List<KindItem>,
    val result: ResultInfo,
    val success: String
)
