package unnamed

/**
 * Runs a frame block where no frame clock is in the context: at once, with the current time.
 */
object SuspendHelper {
    /**
     * Never suspends; the time passed is System.nanoTime, in nanoseconds.
     */
    suspend fun <R> invokeSuspend(block: (Long) -> R): R = block(System.nanoTime())
}
