/*
 * Declares locking: non-blocking try, suspending acquire, release, each with optional owner.
 */
package unnamed

interface Lockable {
    fun tryLock(owner: Any? = null): Boolean
    suspend fun lock(owner: Any? = null)
    fun unlock(owner: Any? = null)
}
