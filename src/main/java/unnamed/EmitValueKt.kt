package unnamed

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/**
 * Runs block(value) in place in newContext, with the context's thread elements installed while it
 * runs in this frame; a suspended block resumes the caller when it is done.
 */
internal suspend fun <T, V> emitValue(newContext: CoroutineContext, value: V, countOrElement: Any, block: suspend (V) -> T): T =
    suspendCoroutineUninterceptedOrReturn { uCont ->
        val oldState = updateThreadContext(newContext, countOrElement)
        // The thread elements are put back in finally, whether block returns, suspends or throws.
        try {
            // A suspending block returns the suspend marker, which suspends the caller until
            // resumeWith is called.
            block.startCoroutineUninterceptedOrReturn(value, object : Continuation<T> {
                override val context: CoroutineContext get() = newContext
                // Resuming goes straight to the caller's continuation, with no dispatch.
                override fun resumeWith(result: Result<T>) = uCont.resumeWith(result)
            })
        } finally {
            restoreThreadContext(newContext, oldState)
        }
    }
