/*
 * Ties a coroutine scope to composition, cancelling it when this observer is forgotten or
 * abandoned; remembering does nothing.
 */
package unnamed

import androidx.compose.runtime.RememberObserver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

@PublishedApi
internal class ScopeCanceller(val coroutineScope: CoroutineScope) : RememberObserver {
    override fun onRemembered() {}
    override fun onForgotten() {
        coroutineScope.cancel()
    }
    override fun onAbandoned() {
        coroutineScope.cancel()
    }
}
