/*
 * Holds a list of rank entries with result info and a success string.
 */
package unnamed

data class RankKind(
    val `data`: List<RankEntry>,
    val result: ResultInfo,
    val success: String
)
