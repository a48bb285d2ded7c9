package unnamed

import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job

/**
 * Thrown when waiting timed out after [time] milliseconds.
 */
class TimeoutCancellation(time: Long, @JvmField val continuation: Job? = null) : CancellationException("Timed out waiting for $time ms")
