package unnamed

/**
 * A clock that can be replaced, read through currentTime.
 */
abstract class TimeSource {
    abstract fun currentTime(): Long
}
