package unnamed

import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The coroutine of BlockingRunner.runBlocking: the blocked thread runs its event loop until the
 * coroutine completes.
 */
@OptIn(InternalCoroutinesApi::class)
class BlockingCoroutine<T>(
    context: CoroutineContext,
    private val blockedThread: Thread,
    private val eventLoop: EventLoopInterceptor?
) : AbstractCoroutine<T>(context, true, true) {
    @Volatile
    private var outcome: Result<T>? = null

    override fun onCompleted(value: T) {
        outcome = Result.success(value)
    }

    override fun onCancelled(cause: Throwable, handled: Boolean) {
        outcome = Result.failure(cause)
    }

    /**
     * Completion can run on another thread. The unpark wakes the parked thread so it sees the
     * outcome.
     */
    override fun afterCompletion(state: Any?) {
        if (Thread.currentThread() !== blockedThread) LockSupport.unpark(blockedThread)
    }

    /**
     * Returns the coroutine's result, or throws its failure, once it has completed.
     */
    fun joinBlocking(): T {
        while (true) {
            // outcome is volatile, so a value set on another thread is seen here before parking
            // again.
            outcome?.let { return it.getOrThrow() }
            // Queued events run before parking.
            if (eventLoop?.processNextEvent() == true) continue
            if (Thread.interrupted()) {
                cancel()
                throw InterruptedException()
            }
            // park can return early. The loop checks the outcome and the interrupt flag again.
            LockSupport.park(this)
        }
    }
}
