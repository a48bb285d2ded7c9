/*
 * Singleton TimeSource that reads System.nanoTime, which measures elapsed time rather than
 * wall-clock time.
 */
package unnamed

object NanoTimeSource : TimeSource() {
    override fun currentTime(): Long = System.nanoTime()
}
