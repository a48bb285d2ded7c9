/*
 * Sends coroutine blocks to SharedScheduler under TaskContexts.BLOCKING and never reads the
 * coroutine context. dispatch and dispatchYield differ only in the final flag: false for an
 * ordinary dispatch and true when the block comes from a yield.
 */
@file:OptIn(InternalCoroutinesApi::class)

package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi

// Hands every block to the shared scheduler as a blocking task.
object TaskDispatcher : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) {
        SharedScheduler.dispatchWithContext(block, TaskContexts.BLOCKING, false)
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        SharedScheduler.dispatchWithContext(block, TaskContexts.BLOCKING, true)
    }
}
