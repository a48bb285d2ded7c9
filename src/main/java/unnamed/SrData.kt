/*
 * Holds a list of NovelHouseBook entries together with an integer total.
 */
package unnamed

data class SrData(
    val books: List<NovelHouseBook>,
    val total: Int
)
