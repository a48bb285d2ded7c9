/*
 * Starts suspend blocks directly on the calling thread, with no dispatcher, and routes their
 * outcome to a continuation. The two startCoroutine variants install the completion context's
 * thread state around the first run. They resume the completion at once when the block returns
 * without suspending, or with the exception it threw. runUndispatched and runUndispatchedResult
 * run a block against a ScopedContinuation and hand the outcome back to the caller:
 * COROUTINE_SUSPENDED, an unboxed value, or a thrown cause. The file-level suppression lets this
 * code reach internal coroutine members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Runs the block right away in the calling thread, with the completion's context state installed.
fun <T> (suspend () -> T).startCoroutine(
    completion: Continuation<T>
) {
    // Debug probes may wrap the completion here; the returned continuation is the one used for
    // every later resume.
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(actualCompletion)
        } finally {
            // Runs on return, throw or suspension alike, so the thread never keeps the coroutine's
            // context state after the first run.
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        // An exception thrown before the first suspension goes to the completion rather than to
        // the caller, and the return skips the normal resume below.
        actualCompletion.resumeWithException(e)
        return
    }
    // A suspended block resumes the completion itself later, so only a direct result is delivered
    // here.
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

/**
 * Same steps as the version above, but the block runs with receiver as its receiver.
 */
fun <R, T> (suspend R.() -> T).startCoroutine(
    receiver: R,
    completion: Continuation<T>
) {
    val actualCompletion = probeCoroutineCreated(completion)
    val result = try {
        val context = completion.context
        val oldState = updateThreadContext(context, null)
        try {
            startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
        } finally {
            restoreThreadContext(context, oldState)
        }
    } catch (e: Throwable) {
        actualCompletion.resumeWithException(e)
        return
    }
    if (result !== COROUTINE_SUSPENDED) {
        @Suppress("UNCHECKED_CAST")
        actualCompletion.resume(result as T)
    }
}

fun <T, R> ScopedContinuation<T>.runUndispatched(
    receiver: R, block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (t: Throwable) {
        // The failure is wrapped rather than thrown so it passes through tryResume like any other
        // result.
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val taken = tryResume(result)
    return when {
        // tryResume returning UNDECIDED means the outcome is not available yet, so the caller is
        // told the coroutine suspended.
        taken === CoroutineResults.UNDECIDED -> COROUTINE_SUSPENDED
        taken is CompletedExceptionally -> throw taken.cause
        else -> taken.unbox()
    }
}

// Like runUndispatched, but a failure raised for this very coroutine is not rethrown;
// the block's own result is returned instead.
fun <T, R> ScopedContinuation<T>.runUndispatchedResult(
    receiver: R, block: suspend R.() -> T
): Any? {
    val result = try {
        block.startCoroutineUninterceptedOrReturn(receiver, this)
    } catch (t: Throwable) {
        CompletedExceptionally(t)
    }
    if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
    val taken = tryResume(result)
    return when {
        taken === CoroutineResults.UNDECIDED -> COROUTINE_SUSPENDED
        taken is CompletedExceptionally -> {
            val cause = taken.cause
            // Any other cause, or a timeout raised for a different continuation, propagates
            // unchanged.
            if (cause !is TimeoutCancellation || cause.continuation !== this) throw cause
            // For this coroutine's own timeout, the block's outcome wins: its failure is rethrown,
            // or its value is returned as the block produced it.
            if (result is CompletedExceptionally) throw result.cause
            result
        }
        else -> taken.unbox()
    }
}
