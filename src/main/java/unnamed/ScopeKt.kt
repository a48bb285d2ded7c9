/*
 * Builds and controls CoroutineScope instances backed by ContextScope. coroutineScope runs its
 * block at once, without dispatch, inside a ScopedContinuation that shares the caller's context.
 * scopeOf adds a Job when the context lacks one, so cancelScope works on it. createScope pairs a
 * SupervisorJob with the main dispatcher, so a failing child does not cancel its siblings.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.ensureActive

fun CoroutineScope.cancelScope(cause: CancellationException? = null) {
    // Fails with IllegalStateException for a context with no Job; scopes from scopeOf and
    // createScope always have one.
    val job = coroutineContext[Job] ?: error("Scope cannot be cancelled because it does not have a job: $this")
    job.cancel(cause)
}

suspend fun <R> coroutineScope(block: suspend CoroutineScope.() -> R): R {
    return suspendCoroutineUninterceptedOrReturn { uCont ->
        val coroutine = ScopedContinuation(uCont.context, uCont)
        // COROUTINE_SUSPENDED from here suspends the caller; any other value returns straight away
        // as the result.
        coroutine.runUndispatched(coroutine, block)
    }
}

fun scopeOf(context: CoroutineContext): CoroutineScope {
    return ContextScope(if (context[Job] != null) context else context + Job())
}

fun createScope(): CoroutineScope = ContextScope(SupervisorJob() + Dispatchers.Main)

// Throws if the scope's job is no longer active.
fun CoroutineScope.ensureActive() {
    coroutineContext.ensureActive()
}

val CoroutineScope.isActive: Boolean
    get() = coroutineContext[Job]?.isActive ?: true

/**
 * Elements of context replace same-keyed elements of the scope's context.
 */
operator fun CoroutineScope.plus(context: CoroutineContext): CoroutineScope = ContextScope(coroutineContext + context)
