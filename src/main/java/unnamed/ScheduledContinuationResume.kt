package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resumes a delayed continuation when its time is up: in place when it already runs on dispatcher,
 * else through its own dispatcher.
 */
class ScheduledContinuationResume(
    private val dispatcher: CoroutineDispatcher,
    private val continuation: CancellableContinuation<Unit>
) : Runnable {
    override fun run() {
        // resumeUndispatched is an extension on the continuation, which is why the call sits
        // inside with(continuation).
        with(continuation) { dispatcher.resumeUndispatched(Unit) }
    }
}
