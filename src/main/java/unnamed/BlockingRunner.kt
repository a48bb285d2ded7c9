/*
 * Runs a suspending block on the calling thread and blocks that thread until the block finishes,
 * returning its result. runBlocking first picks the event loop that will drive the block from the
 * given context, then creates a BlockingCoroutine, starts it and joins it.
 */
package unnamed

import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.newCoroutineContext

object BlockingRunner {
    @JvmStatic
    @Throws(InterruptedException::class)
    fun <T> runBlocking(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T {
        val currentThread = Thread.currentThread()
        val contextInterceptor = context[ContinuationInterceptor]

        val eventLoop: EventLoopInterceptor?
        val combinedContext: CoroutineContext

        // Without an interceptor, a new event loop is added to the context. With one, the context
        // is kept as given, and the loop is that interceptor only when it is an
        // EventLoopInterceptor running on this thread; otherwise currentEventLoop is used.
        if (contextInterceptor == null) {
            eventLoop = EventLoops.newEventLoop()
            combinedContext = GlobalScope.newCoroutineContext(context + eventLoop)
        } else {
            val castInterceptor = contextInterceptor as? EventLoopInterceptor
            eventLoop = if (castInterceptor != null && castInterceptor.isCurrentThreadLoop()) {
                castInterceptor
            } else {
                EventLoops.currentEventLoop()
            }
            combinedContext = GlobalScope.newCoroutineContext(context)
        }

        val coroutine = BlockingCoroutine<T>(combinedContext, currentThread, eventLoop)
        coroutine.start(CoroutineStart.DEFAULT, coroutine, block)
        return coroutine.joinBlocking()
    }
}
