/*
 * Pools objects through weak references, so pooled objects can still be garbage-collected. Before
 * each size read, obtain and put, cleared references are removed using the reference queue. obtain
 * takes from the end of the list, skipping entries cleared since then.
 */
package unnamed

import java.lang.ref.Reference
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference

class WeakPool<T> {
    private val refs = ReferenceList<Reference<out T>>(arrayOfNulls(16), 0)
    private val queue = ReferenceQueue<T>()

    private fun expungeStaleRefs() {
        var ref = queue.poll()
        while (ref != null) {
            refs.remove(ref)
            ref = queue.poll()
        }
    }

    val size: Int
        get() {
            expungeStaleRefs()
            return refs.size
        }

    fun obtain(): T? {
        expungeStaleRefs()
        while (refs.isNotEmpty()) {
            // An entry cleared after the expunge returns null here; it is discarded, and the loop
            // tries the next one.
            val element = refs.removeAt(refs.size - 1).get()
            if (element != null) {
                return element
            }
        }
        return null
    }

    fun put(element: T) {
        expungeStaleRefs()
        refs.add(WeakReference(element, queue))
    }
}
