package unnamed

/**
 * Response wrapper that pairs a success flag with BookInfo3 entries.
 */
data class HotBoard(
    val data: List<BookInfo3>,
    val success: Boolean
)
