package unnamed

/**
 * Adjusts how long a piece of content stays shown, from what it contains.
 */
interface TimeoutPolicy {
    /**
     * Takes and returns milliseconds.
     */
    fun adjustTimeout(
        originalTimeoutMillis: Long,
        containsIcons: Boolean,
        containsText: Boolean,
        containsControls: Boolean
    ): Long
}
