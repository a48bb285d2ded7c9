package unnamed

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The shared pool: tasks that may block go to Dispatchers.IO, the others to Dispatchers.Default; a
 * tail dispatch goes after the tasks already waiting.
 */
@OptIn(InternalCoroutinesApi::class)
object SharedScheduler {
    fun dispatchWithContext(block: Runnable, context: TaskContext, tailDispatch: Boolean) {
        // Only taskMode 1 counts as blocking; every other value goes to Default.
        val dispatcher = if (context.taskMode == 1) Dispatchers.IO else Dispatchers.Default
        // dispatchYield queues the block behind the waiting tasks instead of ahead of them.
        if (tailDispatch) dispatcher.dispatchYield(EmptyCoroutineContext, block)
        else dispatcher.dispatch(EmptyCoroutineContext, block)
    }
}
