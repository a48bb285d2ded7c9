package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException

/**
 * A resumption of delegate that a dispatcher runs; takeState gives the outcome to resume it with.
 */
abstract class DispatchedTask<in T>(@JvmField var resumeMode: Int) : ScheduledTask() {
    abstract val delegate: Continuation<T>

    abstract fun takeState(): Any?

    open fun getExceptionalResult(state: Any?): Throwable? = (state as? CompletedExceptionally)?.cause

    /**
     * The cast is unchecked; a value of the wrong type fails only where the caller uses it.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T> getSuccessfulResult(state: Any?): T = state as T

    override fun run() = resumeWithContext(delegate, delegate is DispatchedContinuation<*>)

    /**
     * A throw escaping a resumption is a fault of the machinery: it goes to the context's exception
     * handler as an Error.
     */
    @OptIn(InternalCoroutinesApi::class)
    fun handleFatalException(exception: Throwable, finallyException: Throwable?) {
        // Wrapping in Error marks this as a machinery fault; the original throw stays as its
        // cause.
        val error = Error("Fatal exception in coroutines machinery for $this", exception)
        // A throw from the finally step is kept as suppressed, so neither is lost.
        if (finallyException != null) error.addSuppressed(finallyException)
        handleCoroutineException(delegate.context, error)
    }
}

/**
 * A completion that puts the caller's thread context back itself when it resumes.
 */
interface UndispatchedCompletion {
    /**
     * True when the resumer still has to restore the thread context.
     */
    fun clearThreadContext(): Boolean
}

/**
 * The first UndispatchedCompletion up the caller frames of continuation, or null when the resumer
 * restores the thread context itself.
 */
fun updateUndispatchedCompletion(continuation: Continuation<*>, context: CoroutineContext, oldValue: Any?): UndispatchedCompletion? {
    // A continuation that is not a stack frame has no caller frames to search, so the result is
    // null.
    var frame = continuation as? CoroutineStackFrame
    while (frame != null) {
        // The nearest match wins; frames further up are not looked at.
        if (frame is UndispatchedCompletion) return frame
        frame = frame.callerFrame
    }
    return null
}
