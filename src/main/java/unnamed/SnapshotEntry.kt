package unnamed

/**
 * One entry of a timed snapshot record.
 */
class SnapshotEntry

/** The wall clock that timestamps snapshots. */
object DefaultClock {
    /**
     * This is wall time, so it jumps when the system clock is changed.
     */
    fun now(): Long = System.currentTimeMillis()
}
