package unnamed

/**
 * Each thread's current event loop.
 */
object EventLoops {
    /**
     * Per thread, so a loop made on one thread is never current on another; newEventLoop replaces
     * any loop the thread had.
     */
    private val current = ThreadLocal<EventLoopInterceptor?>()

    /**
     * A new loop for the calling thread, which becomes its current one.
     */
    fun newEventLoop(): EventLoopInterceptor = EventLoopInterceptor(Thread.currentThread()).also { current.set(it) }

    /**
     * The calling thread's loop, or null when it has none.
     */
    fun currentEventLoop(): EventLoopInterceptor? = current.get()

    /**
     * The calling thread's loop, made when it has none.
     */
    val eventLoopInternal: EventLoopInterceptor get() = current.get() ?: newEventLoop()
}
