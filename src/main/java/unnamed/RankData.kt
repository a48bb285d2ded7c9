package unnamed

/**
 * The result list is non-null, so an empty ranking has to arrive as an empty list.
 */
data class RankData(
    val code: Int,
    val msg: String,
    val result: List<BookEntry>
)
