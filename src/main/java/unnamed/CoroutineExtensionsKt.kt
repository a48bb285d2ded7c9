/*
 * Thin wrappers over kotlinx.coroutines Job and CoroutineContext functions that create child jobs,
 * cancel jobs, contexts or their children, read the active state, tie a handle to a job's
 * completion and cancel a Future when a continuation is cancelled. They keep no state of their
 * own, and none of them reads the marker argument.
 */
package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.cancelFutureOnCancellation
import kotlinx.coroutines.isActive
import kotlinx.coroutines.job

/**
 * Every function here passes its arguments unchanged to kotlinx.coroutines' Job functions. The
 * WithDefaults variants leave out each argument whose bit is set in mask.
 */
fun newChildJob(scope: Job): CompletableJob = Job(scope)

/**
 * With bit 1 set, the parent is dropped, so Job(null) makes a new root job that no scope cancels.
 */
fun newChildJobWithDefaults(scope: Job?, mask: Int, marker: Any?): CompletableJob =
    Job(if (mask and 1 != 0) null else scope)

fun cancelJob(scope: Job, message: String, error: Throwable): Unit =
    scope.cancel(message, error)

fun cancelJobWithDefaults(scope: Job, message: String?, error: Throwable?, mask: Int, marker: Any?): Unit =
    scope.cancel(message!!, if (mask and 2 != 0) null else error)

fun cancelContext(context: CoroutineContext, reason: CancellationException?): Unit =
    context.cancel(reason)

fun cancelContextWithDefaults(context: CoroutineContext, reason: CancellationException?, mask: Int, marker: Any?): Unit =
    context.cancel(if (mask and 1 != 0) null else reason)

fun isActiveContext(context: CoroutineContext): Boolean = context.isActive

fun jobOf(context: CoroutineContext): Job = context.job

fun cancelChildren(context: CoroutineContext): Unit = context.cancelChildren()

fun cancelScope(scope: Job): Unit = scope.cancel()

/**
 * The handler registered on scope disposes handle once scope completes; disposing the returned
 * handle unregisters that handler, so handle is then no longer disposed by scope.
 */
fun attachChild(scope: Job, handle: DisposableHandle): DisposableHandle =
    DisposableHandle(scope.invokeOnCompletion { handle.dispose() }::dispose)

/**
 * The future is cancelled if this continuation is cancelled before it resumes.
 */
fun CancellableContinuation<*>.cancelFuture(future: Future<*>) =
    cancelFutureOnCancellation(future)

/**
 * Suspends until scope has finished cancelling, not just until cancellation is requested.
 */
suspend fun cancelAndJoinJob(scope: Job) =
    scope.cancelAndJoin()
