package unnamed

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

/**
 * The event loop of one thread: blocks dispatched to it wait in a queue until that thread runs them.
 * Unconfined resumptions made while one is running wait in a queue of their own instead of nesting.
 */
class EventLoopInterceptor(private val thread: Thread) : CoroutineDispatcher() {
    private val queue = ConcurrentLinkedQueue<Runnable>()
    /**
     * Unlike queue this ArrayDeque has no locking, and unconfinedUses is a plain counter.
     */
    private val unconfinedQueue = ArrayDeque<Runnable>()
    private var unconfinedUses = 0

    val isUnconfinedLoopActive: Boolean get() = unconfinedUses > 0

    fun isCurrentThreadLoop(): Boolean = thread === Thread.currentThread()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        // The block is queued before the thread is unparked, so the woken thread finds it.
        queue.add(block)
        LockSupport.unpark(thread)
    }

    /**
     * Runs the next queued block; false when none was waiting.
     */
    fun processNextEvent(): Boolean {
        val block = queue.poll() ?: return false
        // A throw from block escapes to the caller; the block is already off the queue.
        block.run()
        return true
    }

    fun incrementUseCount(unconfined: Boolean) {
        // Only unconfined uses are counted; false changes nothing, so increments and decrements
        // must pair.
        if (unconfined) unconfinedUses++
    }

    fun decrementUseCount(unconfined: Boolean) {
        if (unconfined) unconfinedUses--
    }

    fun dispatchUnconfined(task: Runnable) {
        unconfinedQueue.addLast(task)
    }

    fun processUnconfinedEvent(): Boolean {
        // Tasks run in the order they were added.
        val task = unconfinedQueue.removeFirstOrNull() ?: return false
        task.run()
        return true
    }
}
