package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The coroutine of a scope that a suspending caller (uCont) waits for: it completes when its block and
 * all its children have, and then hands its outcome to uCont.
 */
@OptIn(InternalCoroutinesApi::class)
open class ScopedContinuation<in T>(
    context: CoroutineContext,
    @JvmField val uCont: Continuation<T>
) : AbstractCoroutine<T>(context, true, true) {
    private var taking = false
    private var taken: Any? = CoroutineResults.UNDECIDED

    /**
     * Completes the block with result (a value or a CompletedExceptionally) and returns the final
     * state, or UNDECIDED while children still run; uCont is then resumed once they are done.
     */
    @Suppress("UNCHECKED_CAST")
    fun tryResume(result: Any?): Any? {
        // While taking is set, afterResume stores the state in taken instead of resuming uCont, so
        // the result comes back as this method's return value.
        taking = true
        try {
            resumeWith(if (result is CompletedExceptionally) Result.failure(result.cause) else Result.success(result as T))
        } finally {
            taking = false
        }
        // Reset so that a later tryResume never sees this call's state.
        return taken.also { taken = CoroutineResults.UNDECIDED }
    }

    override fun afterResume(state: Any?) {
        if (taking) {
            // A failure is wrapped in CompletedExceptionally so the caller can tell it apart from
            // a plain value.
            taken = getCompletionExceptionOrNull()?.let { CompletedExceptionally(it) } ?: state
        } else {
            // Outside tryResume, uCont is resumed directly on the current thread.
            uCont.resumeWith(outcome(state))
        }
    }

    override fun afterCompletion(state: Any?) {
        // The last child may finish on any thread, so uCont goes through its interceptor instead
        // of being resumed in place.
        uCont.intercepted().resumeWith(outcome(state))
    }

    @Suppress("UNCHECKED_CAST")
    private fun outcome(state: Any?): Result<T> =
        getCompletionExceptionOrNull()?.let { Result.failure(it) } ?: Result.success(state as T)
}
