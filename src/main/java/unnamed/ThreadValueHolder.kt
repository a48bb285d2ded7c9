package unnamed

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds one value per thread, an alternate version of [ThreadLocal].
 *
 * It allows easier manipulation of the thread local value of multiple threads.
 */
internal class ThreadValueHolder<T> {

    /**
     * The state is stored as an atomic reference on the state instance.
     *
     * A new state can be created immutably based on an old state, so it's state can be accessed
     * without locks.
     */
    private val state = AtomicReference(ThreadValueStates.empty())

    /**
     * Lock object that serializes writes to [state].
     */
    private val lock = Any()

    /**
     * Writers are serialized by the lock; readers use the atomic state without locking.
     */
    fun setForCurrentThread(value: T) {
        val threadId = Thread.currentThread().id
        synchronized(lock) {
            val oldState = state.get()
            // When the current state cannot hold this thread, a copied state including it replaces
            // the old one.
            if (!oldState.trySet(threadId, value)) {
                state.set(oldState.newWith(threadId, value))
            }
        }
    }

    /**
     * Returns null for a thread that never set a value.
     */
    @Suppress("UNCHECKED_CAST")
    fun getForCurrentThread(): T? = state.get().get(Thread.currentThread().id) as T?
}
