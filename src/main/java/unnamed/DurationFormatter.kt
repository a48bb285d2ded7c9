package unnamed

/**
 * Formats a duration in ms as hours, minutes and seconds, e.g. 90000 as 00:01:30.
 */
object DurationFormatter {
    @JvmStatic
    fun format(ms: Long): String {
        val s = ms / 1000
        // Hours are not capped at 24: 90000000 ms gives 25:00:00. Leftover milliseconds are
        // dropped.
        return String.format("%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60)
    }
}
