/*
 * Wraps a downstream FlowCollector so that each emit goes through emitValue, using the context
 * captured at construction and a lambda that forwards to downstream.
 */
package unnamed

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

internal class SafeCollector<T>(
    downstream: FlowCollector<T>,
    emitContext: CoroutineContext
) : FlowCollector<T> {
    @JvmField
    val collectContext = emitContext

    @JvmField
    val emit: suspend (T) -> Unit = { value ->
        downstream.emit(value)
    }
    /**
     * Computed once here and reused on every emit.
     */
    @JvmField
    val countOrElement = countThreadElements(emitContext)

    override suspend fun emit(value: T) {
        emitValue(collectContext, value, countOrElement, emit)
    }
}
