package unnamed

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.util.VelocityTracker
import androidx.compose.ui.unit.Velocity

/**
 * Collects positions with their times and gives the velocity they make.
 */
class TimedAccumulator {
    private val tracker = VelocityTracker()

    fun add(timeMillis: Long, position: Offset) = tracker.addPosition(timeMillis, position)
    /**
     * In pixels per second, from positions in pixels and times in milliseconds.
     */
    fun total(): Velocity = tracker.calculateVelocity()
    /**
     * Clears the collected positions, so the next velocity starts fresh.
     */
    fun reset() = tracker.resetTracking()
}

/** The current time in milliseconds. */
fun interface TimeProvider {
    fun now(): Long
}
