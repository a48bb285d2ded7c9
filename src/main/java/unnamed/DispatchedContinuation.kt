package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Resumes delegateContinuation through dispatcher. value is the count of the context's thread
 * context elements, or the only one, worked out once.
 */
class DispatchedContinuation<in T>(
    @JvmField val dispatcher: CoroutineDispatcher,
    @JvmField val delegateContinuation: Continuation<T>
) : Continuation<T> {
    override val context: CoroutineContext get() = delegateContinuation.context

    /**
     * Worked out once, when built, then reused on every resumption.
     */
    @JvmField
    val value: Any = countThreadElements(context)

    override fun resumeWith(result: Result<T>) {
        // When no dispatch is needed, this resumes in place on the calling thread; otherwise the
        // dispatcher runs it later.
        if (dispatcher.isDispatchNeeded(context)) dispatcher.dispatch(context) { delegateContinuation.resumeWith(result) }
        else delegateContinuation.resumeWith(result)
    }
}
