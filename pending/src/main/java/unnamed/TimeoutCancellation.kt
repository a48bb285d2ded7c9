package unnamed

import java.util.concurrent.CancellationException

/**
 * Thrown when waiting timed out after [time] milliseconds.
 */
class TimeoutCancellation(time: Long) : CancellationException("Timed out waiting for $time ms")
