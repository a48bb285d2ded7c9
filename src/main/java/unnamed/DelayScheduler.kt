package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * kotlinx.coroutines' Delay under the names ExecutorDispatcher uses, so that delay() and timeouts of
 * a coroutine on such a dispatcher are scheduled by the dispatcher itself.
 */
@OptIn(InternalCoroutinesApi::class)
interface DelayScheduler : Delay {
    fun scheduleResume(timeMillis: Long, continuation: CancellableContinuation<Unit>)

    fun scheduleTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle

    /**
     * Routes the library's delay call to the dispatcher's own scheduling, so delay() follows the
     * dispatcher.
     */
    override fun scheduleResumeAfterDelay(timeMillis: Long, continuation: CancellableContinuation<Unit>) =
        scheduleResume(timeMillis, continuation)

    /**
     * The dispatcher's handle is wrapped in the library's type; disposing the wrapper disposes the
     * scheduled timeout.
     */
    override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): kotlinx.coroutines.DisposableHandle =
        kotlinx.coroutines.DisposableHandle(scheduleTimeout(timeMillis, block, context)::dispose)
}
