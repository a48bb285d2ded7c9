/*
 * Runs block with the next frame's nanosecond time from the coroutine context's frame clock, or
 * through SuspendHelper when there is none.
 */
@file:JvmName("CoroutineHelper")

package unnamed

import androidx.compose.runtime.MonotonicFrameClock as Dispatcher
import kotlin.coroutines.coroutineContext

suspend fun <R> runOnContext(block: (Long) -> R): R {
    val dispatcher = coroutineContext[Dispatcher.Key]
        ?: return SuspendHelper.invokeSuspend(block)
    return dispatcher.withFrameNanos(block)
}
