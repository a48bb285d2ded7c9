/*
 * Runs coroutines on a plain Executor. If the executor rejects a block, the coroutine's context is
 * cancelled and the block is sent to Dispatchers.IO instead. Delays and timeouts use the executor
 * only when it is a ScheduledExecutorService that accepts the task; otherwise
 * FallbackScheduler.instance handles them. Two dispatchers are equal when they wrap the same
 * executor object.
 */
package unnamed

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExecutorCoroutineDispatcher

class ExecutorDispatcher(override val executor: Executor): ExecutorCoroutineDispatcher(), DelayScheduler {
    init {
        ExecutorSetup.prepare(executor)
    }

    /**
     * A successful schedule yields a future that is passed to continuation.cancelFuture. A null
     * future, from a non-scheduled executor or a rejected task, sends the delay to the fallback
     * scheduler.
     */
    override fun scheduleResume(timeMillis: Long, continuation: CancellableContinuation<Unit>) {
        val executor = executor
        val scheduledFuture = if (executor is ScheduledExecutorService) {
            scheduleTask(executor, ScheduledContinuationResume(this, continuation), continuation.context, timeMillis)
        } else {
            null
        }
        if (scheduledFuture != null) {
            continuation.cancelFuture(scheduledFuture)
        } else {
            FallbackScheduler.instance.scheduleResume(timeMillis, continuation)
        }
    }


    override fun scheduleTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
        val future = if (executor is ScheduledExecutorService) {
            scheduleTask(executor, block, context, timeMillis)
        } else {
            null
        }
        // The handle cancels the scheduled future without interrupting a run already in progress.
        return if (future != null) {
            DisposableHandle { future.cancel(false) }
        } else {
            FallbackScheduler.instance.scheduleTimeout(timeMillis, block, context)
        }
    }



    override fun dispatch(context: CoroutineContext, block: Runnable) {
        try {
            TaskTracker.track()
            executor.execute(block)
        } catch (e: RejectedExecutionException) {
            // The rejected block still runs, on Dispatchers.IO, after its context has been
            // cancelled.
            TaskTracker.track()
            reportRejection(context, e)
            Dispatchers.IO.dispatch(context, block)
        }
    }

    fun scheduleTask(
        scheduledExecutorService: ScheduledExecutorService, block: Runnable, context: CoroutineContext, timeMillis: Long
    ): ScheduledFuture<*>? {
        // Returns null on rejection, after cancelling the context, so that callers can fall back.
        return try {
            scheduledExecutorService.schedule(block, timeMillis, TimeUnit.MILLISECONDS)
        } catch (e: RejectedExecutionException) {
            reportRejection(context, e)
            null
        }
    }

    fun reportRejection(context: CoroutineContext, cause: RejectedExecutionException) {
        cancelContext(context, CancellationExceptionFactory.create("The task was rejected", cause))
    }

    /**
     * Only an ExecutorService is shut down; a bare Executor is left untouched.
     */
    override fun close() {
        val executor = executor
        if (executor is ExecutorService) executor.shutdown()
    }

    override fun equals(other: Any?): Boolean = other is ExecutorDispatcher && other.executor === executor
    override fun hashCode(): Int = System.identityHashCode(executor)
    override fun toString(): String = executor.toString()
}
