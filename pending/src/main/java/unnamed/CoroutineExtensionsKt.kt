package unnamed

import java.util.concurrent.CancellationException
import java.util.concurrent.Future
import kotlin.coroutines.CoroutineContext

/**
 * Every function here passes its arguments unchanged to yi1, or to xi1 for cancelFuture. The
 * WithDefaults variants also forward mask and marker.
 */
fun getJob(scope: ComposeBase): CompletableJob = yi1.a(scope)

fun getJobWithDefaults(scope: ComposeBase?, mask: Int, marker: Any?): CompletableJob =
    yi1.b(scope, mask, marker)

fun logError(scope: ComposeBase, message: String, error: Throwable): Unit =
    yi1.c(scope, message, error)

fun logErrorWithDefaults(scope: ComposeBase, message: String?, error: Throwable?, mask: Int, marker: Any?): Unit =
    yi1.e(scope, message, error, mask, marker)

fun cancelContext(context: CoroutineContext, reason: CancellationException?): Unit =
    yi1.d(context, reason)

fun cancelContextWithDefaults(context: CoroutineContext, reason: CancellationException?, mask: Int, marker: Any?): Unit =
    yi1.f(context, reason, mask, marker)

fun isActiveContext(context: CoroutineContext): Boolean = yi1.l(context)

fun scopeOf(context: CoroutineContext): ComposeBase = yi1.k(context)

fun cancelChildren(context: CoroutineContext): Unit = yi1.j(context)

fun cancelScope(scope: ComposeBase): Unit = yi1.i(scope)

fun attachChild(scope: ComposeBase, handle: DisposableHandle): DisposableHandle = yi1.h(scope, handle)

fun CancellableContinuation<*>.cancelFuture(future: Future<*>) =
    xi1.a(this, future)

suspend fun joinScope(scope: ComposeBase) =
    yi1.g(scope)
