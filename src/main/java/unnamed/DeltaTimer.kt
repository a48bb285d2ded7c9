/*
 * advance keeps a running sum of deltas and records it, with the current time, as the y of an
 * Offset. consumeElapsed clears the sum and returns the accumulator's total y before resetting it.
 */
package unnamed

import androidx.compose.ui.geometry.Offset

class DeltaTimer(private val timeProvider: TimeProvider) {

    private val accumulator = TimedAccumulator()
    private var pendingDelta: Float? = null

    fun advance(delta: Float) {
        val newDelta = (pendingDelta ?: 0f) + delta
        accumulator.add(timeProvider.now(), Offset(0f, newDelta))
        pendingDelta = newDelta
    }

    fun consumeElapsed(): Float {
        pendingDelta = null
        val delta = accumulator.total().y
        accumulator.reset()
        return delta
    }
}
