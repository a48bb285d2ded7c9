package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The values that updateThreadContext replaced, one per thread context element, so that restore can
 * put them back in reverse order.
 */
class ThreadState(@JvmField val context: CoroutineContext, n: Int) {
    private val elements = arrayOfNulls<ThreadContextElement<Any?>>(n)
    private val values = arrayOfNulls<Any?>(n)
    private var count = 0

    @Suppress("UNCHECKED_CAST")
    fun append(element: ThreadContextElement<*>, value: Any?) {
        // n must be at least the number of appends; one more throws.
        elements[count] = element as ThreadContextElement<Any?>
        values[count++] = value
    }

    fun restore(context: CoroutineContext) {
        // Restored in reverse, so for elements A then B, B is put back first and A's older value
        // ends up in place.
        for (i in count - 1 downTo 0) {
            elements[i]!!.restoreThreadContext(context, values[i])
        }
    }
}
