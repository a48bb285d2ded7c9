package unnamed

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.CoroutineContext.Element
import kotlinx.coroutines.ThreadContextElement

/**
 * Marker returned by updateThreadContext when the context has no thread elements, so
 * restoreThreadContext knows nothing was changed.
 */
@JvmField
internal val NO_THREAD_ELEMENTS = Symbol("NO_THREAD_ELEMENTS")

// Counts the thread context elements; while only one is found, the element itself stands for the count
private val countAll: (Any?, Element) -> Any? = { countOrElement, element ->
    if (element is ThreadContextElement<*>) {
        // An accumulator that is not an Int is the single element found so far, so it counts as 1.
        val inCount = countOrElement as? Int ?: 1
        // Example: no elements gives 0, the first gives the element itself, then 2, 3 and so on.
        if (inCount == 0) element else inCount + 1
    } else {
        countOrElement
    }
}

private val findOne: (ThreadContextElement<*>?, Element) -> ThreadContextElement<*>? = { acc, element ->
    if (acc != null) acc else if (element is ThreadContextElement<*>) element else null
}
private val updateOne: (ThreadState, Element) -> ThreadState = { state, element ->
    if (element is ThreadContextElement<*>) {
        state.append(element, element.updateThreadContext(state.context))
    }
    state
}

/**
 * [oldState] is a value returned from [updateThreadContext].
 */
internal fun restoreThreadContext(context: CoroutineContext, oldState: Any?) {
    // Nothing was updated, so there is nothing to restore.
    if (oldState === NO_THREAD_ELEMENTS) return
    if (oldState is ThreadState) {
        oldState.restore(context)
    } else {
        @Suppress("UNCHECKED_CAST")
        val updater = context.fold(null, findOne) as ThreadContextElement<Any?>
        updater.restoreThreadContext(context, oldState)
    }
}

/**
 * Updates context of the current thread, if needed, and returns the previous context state.
 * It is guaranteed to be a correct [oldState] argument to pass into [restoreThreadContext].
 */
internal fun updateThreadContext(context: CoroutineContext, countOrElement: Any?): Any? {
    @Suppress("NAME_SHADOWING")
    val countOrElement = countOrElement ?: countThreadElements(context)
    return when {
        // empty context, nothing to do
        countOrElement === 0 -> NO_THREAD_ELEMENTS
        // several elements: update each of them, keeping the old values in a ThreadState
        countOrElement is Int -> {
            // ThreadState is sized by the count and keeps each element's old value.
            context.fold(ThreadState(context, countOrElement), updateOne)
        }
        // updateThreadContext with single element
        else -> (countOrElement as ThreadContextElement<*>).updateThreadContext(context)
    }
}

internal fun countThreadElements(context: CoroutineContext): Any =
    context.fold(0, countAll)!!
