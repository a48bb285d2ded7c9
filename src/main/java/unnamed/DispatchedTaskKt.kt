/*
 * Chooses how a DispatchedTask resumes its continuation: through the continuation's dispatcher,
 * through the current thread's unconfined event loop, or directly on the calling thread.
 * dispatchResume makes that choice from the mode number, and both resumeInEventLoop and the direct
 * path end in resumeWithContext. That function turns the task's state into a Result and, when
 * undispatched, installs the continuation's thread context around the call. Modes 1 and 2 count as
 * cancellable, only mode 2 as reusable, and mode 4 forces the undispatched path.
 */
package unnamed

import kotlin.coroutines.Continuation

fun <T> DispatchedTask<T>.dispatchResume(mode: Int) {
    val delegate = delegate
    val undispatched = mode == 4
    // Dispatch is used only if both modes agree on cancellability, so mode 1 against resumeMode 2
    // dispatches, while mode 0 against resumeMode 1 resumes directly.
    if (!undispatched && delegate is DispatchedContinuation<*> && isCancellableMode(mode) == isCancellableMode(
            resumeMode
        )
    ) {
        delegate as DispatchedContinuation<T>
        val dispatcher = delegate.dispatcher
        val context = delegate.context
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context, this)
        else
            resumeInEventLoop()
    } else {
        resumeWithContext(delegate, undispatched)
    }
}

fun <T> DispatchedTask<T>.resumeWithContext(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState()
    // A state that yields an exception becomes Result.failure; any other state is read as a
    // success value.
    val result = getExceptionalResult(state)?.let { Result.failure<T>(it) }
        ?: Result.success(getSuccessfulResult(state))

    if (undispatched) {
        val dispatchedContinuation = delegate as DispatchedContinuation<T>
        val continuation = dispatchedContinuation.delegateContinuation
        val value = dispatchedContinuation.value
        val context = continuation.context
        // Thread context elements are set for the length of the resume, and oldValue keeps what
        // must be put back afterwards.
        val oldValue = updateThreadContext(context, value)
        val undispatchedCompletion =
            if (oldValue != NO_THREAD_ELEMENTS) updateUndispatchedCompletion(continuation, context, oldValue)
            else null
        try {
            continuation.resumeWith(result)
        } finally {
            // Restoring is skipped only when an undispatched completion exists and
            // clearThreadContext returns false.
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        delegate.resumeWith(result)
    }
}

fun <T> DispatchedTask<T>.resumeInEventLoop() {
    val eventLoop = EventLoops.eventLoopInternal
    // If an unconfined loop is already running on this thread, the task is queued there instead of
    // resuming in a nested call.
    if (eventLoop.isUnconfinedLoopActive) {
        eventLoop.dispatchUnconfined(this)
    } else {
        // The use count marks the loop as active while this resume runs; the finally block
        // decrements it even after a failure.
        eventLoop.incrementUseCount(unconfined = true)
        val delegate = delegate
        try {
            resumeWithContext(delegate, undispatched = true)
            // Queued unconfined tasks are run one after another until none is left.
            while (eventLoop.processUnconfinedEvent()) {
            }
        } catch (e: Throwable) {
            // anything escaping the resumption is reported as fatal
            handleFatalException(
                e, null
            )
        } finally {
            eventLoop.decrementUseCount(unconfined = true)
        }
    }
}

fun isCancellableMode(mode: Int): Boolean = mode == 1 || mode == 2

fun isReusableMode(mode: Int): Boolean = mode == 2
