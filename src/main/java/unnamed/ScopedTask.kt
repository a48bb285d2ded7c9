/*
 * Runs a suspend block once, in a coroutine started on the main dispatcher as soon as the task is
 * built. The block itself runs in a caller-chosen context, which defaults to IO. Chained setters
 * store optional success, error and completion handlers in fields. The coroutine reads each field
 * only when it reaches that step, so a handler set before then takes effect. A timeout is handled
 * as an error, any other cancellation skips straight to completion, and completion follows both
 * success and error.
 */
package unnamed

import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

class ScopedTask<T : Any> internal constructor(
    val scope: CoroutineScope,
    context: CoroutineContext,
    block: suspend CoroutineScope.() -> T?
) {
    private var action: Action? = null
    private var valueAction: ValueAction<T?>? = null
    private var errorAction: ValueAction<Throwable>? = null
    private var completeAction: Action? = null
    private var timeoutMillis: Long? = null

    /**
     * Declared after the handler fields, so their null initializers have already run by the time
     * the coroutine is launched.
     */
    private val job: Job = startScope(context, block)

    private inner class Action(
        val context: CoroutineContext?,
        val block: suspend CoroutineScope.() -> Unit
    )

    private inner class ValueAction<VALUE>(
        val context: CoroutineContext?,
        val block: suspend CoroutineScope.(VALUE) -> Unit
    )

    private suspend fun CoroutineScope.finish() {
        // The completion handler runs only while this coroutine is still active, so it is skipped
        // once the task's coroutine has been cancelled.
        if (isActive) completeAction?.runAction(this)
    }

    private suspend fun CoroutineScope.handleError(e: Throwable) {
        // If the error handler itself throws, completion still runs before that throwable is
        // rethrown.
        try {
            e.printStackTrace()
            if (isActive) errorAction?.runAction(this, e)
        } catch (e: Throwable) {
            finish()
            throw e
        }
        finish()
    }

    private fun startScope(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T?
    ): Job {
        return scope.launch(scope.coroutineContext + Dispatchers.Main) {
            try {
                action?.runAction(this)
                ensureActive()

                // An unset or non-positive timeout runs the block without a time limit
                val timeMillis = timeoutMillis ?: 0L
                val res = withContext(scope.coroutineContext + context) {
                    if (timeMillis > 0) withTimeout(timeMillis) { block() } else block()
                }
                ensureActive()
                if (isActive) valueAction?.runAction(this, res)
            } catch (e: TimeoutCancellationException) {
                handleError(e)
                return@launch
            } catch (e: CancellationException) {
                finish()
                return@launch
            } catch (e: Throwable) {
                handleError(e)
                return@launch
            }
            finish()
        }
    }

    /**
     * With a null context the handler runs directly in the launching coroutine on the main
     * dispatcher; otherwise the given context is added over that coroutine's context.
     */
    private suspend fun Action.runAction(launchScope: CoroutineScope) = context.let { context ->
        if (context == null) launchScope.block()
        else withContext(launchScope.coroutineContext + context) { block() }
    }

    private suspend fun <V> ValueAction<V>.runAction(launchScope: CoroutineScope, value: V) = context.let { context ->
        if (context == null) launchScope.block(value)
        else withContext(launchScope.coroutineContext + context) { block(value) }
    }

    /**
     * Each setter replaces any handler set earlier, so the last call wins, and returns this for
     * chaining.
     */
    fun onCatch(
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.(Throwable) -> Unit
    ): ScopedTask<T> {
        errorAction = ValueAction(context, block)
        return this
    }

    fun onFinally(
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.() -> Unit
    ): ScopedTask<T> {
        completeAction = Action(context, block)
        return this
    }

    fun onEach(
        context: CoroutineContext? = null,
        block: suspend CoroutineScope.(T?) -> Unit
    ): ScopedTask<T> {
        valueAction = ValueAction(context, block)
        return this
    }

    fun timeout(timeMillis: Long): ScopedTask<T> {
        timeoutMillis = timeMillis
        return this
    }

    companion object Factory {
        /**
         * Shared by every task created without an explicit scope.
         */
        private val defaultScope = MainScope()

        fun <T : Any> create(
            scope: CoroutineScope = defaultScope,
            context: CoroutineContext = Dispatchers.IO,
            block: suspend CoroutineScope.() -> T?
        ): ScopedTask<T> {
            return ScopedTask(scope, context, block)
        }
    }
}
