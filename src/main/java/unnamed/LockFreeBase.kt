package unnamed

import kotlin.coroutines.Continuation

/**
 * A slot that a collector of a flow takes, and frees handing back the waiters to resume.
 */
abstract class LockFreeBase<F> {
    abstract fun tryAcquire(flow: F): Boolean

    abstract fun takeWaiters(flow: F): Array<Continuation<Unit>?>
}

// The slot states of MutexImpl: taken with no waiter yet, and released before anyone waited.
internal val EMPTY = Symbol("EMPTY")
internal val CLOSED = Symbol("CLOSED")

/**
 * One empty array shared by every caller that has no waiters to resume, so none is allocated.
 */
internal val EMPTY_RESUMES = arrayOfNulls<Continuation<Unit>?>(0)
