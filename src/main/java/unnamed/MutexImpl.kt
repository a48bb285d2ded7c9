package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.suspendCancellableCoroutine

internal class MutexImpl : LockFreeBase<FlowCollector<*>>() {

    companion object {
        private val STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(MutexImpl::class.java, Any::class.java, "_state")
    }

    // null while free; otherwise EMPTY, CLOSED or a suspended continuation
    @Volatile
    @JvmField
    var _state: Any? = null

    /**
     * The state is set by compare-and-set, so of two callers racing here only one takes the lock.
     */
    override fun tryAcquire(flow: FlowCollector<*>): Boolean {
        if (_state != null) {
            return false
        }

        return STATE_UPDATER.compareAndSet(this, null, EMPTY)
    }

    // Suspends until unlock() resumes it; returns at once if the state is no longer EMPTY
    suspend fun lockSuspend() = suspendCancellableCoroutine<Unit> { continuation ->
        if (!STATE_UPDATER.compareAndSet(this, EMPTY, continuation)) {
            continuation.resume(Unit)
        }
    }

    override fun takeWaiters(flow: FlowCollector<*>): Array<Continuation<Unit>?> {
        // Frees the lock by clearing the state and never hands back any waiters.
        _state = null
        return EMPTY_RESUMES
    }

    fun unlock() {
        while (true) {
            // A null state means the lock is free, so there is nothing to release.
            val state = _state ?: return
            when (state) {
                // With no waiter, CLOSED marks that an unlock came before lockSuspend, which will
                // then return at once.
                EMPTY -> if (STATE_UPDATER.compareAndSet(this, EMPTY, CLOSED)) return
                CLOSED -> return
                else -> {
                    // The CAS makes sure only one unlock resumes a given continuation; on a lost
                    // race the loop reads the state again.
                    if (STATE_UPDATER.compareAndSet(this, state, EMPTY)) {
                        @Suppress("UNCHECKED_CAST")
                        state as CancellableContinuation<Unit>
                        state.resume(Unit)
                        return
                    }
                }
            }
        }
    }

    // Resets the state to EMPTY and tells whether it was CLOSED
    fun clearWaiter(): Boolean {
        // Throws if the state was null, so this is only valid while the lock is held.
        return STATE_UPDATER.getAndSet(this, EMPTY)!! === CLOSED
    }

}
