package unnamed

import kotlinx.coroutines.flow.FlowCollector

// Errors raised while collecting the flow are ignored.
internal class CollectErrorHandler : suspend (FlowCollector<FilterItem>, Throwable) -> Unit {
    /**
     * Swallows every error and emits nothing, so collection ends quietly.
     */
    override suspend fun invoke(
        collector: FlowCollector<FilterItem>,
        error: Throwable,
    ) {
    }
}
