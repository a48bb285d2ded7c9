package unnamed

/**
 * Response wrapper that pairs a success flag with YousuuBook entries.
 */
data class HotBoard(
    val data: List<YousuuBook>,
    val success: Boolean
)
