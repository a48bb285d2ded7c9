/*
 * Adapts a single delta callback into a ScrollableState. Both gesture scrolls and raw deltas go to
 * onDelta, whose return value is the amount consumed. Scrolls run one at a time under a mutex, and
 * isScrollInProgress is observable state that is true while a block runs.
 */
package unnamed

import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.MutatorMutex
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.coroutineScope

internal class ScrollDeltaState(val onDelta: (Float) -> Float) : ScrollableState {

    private val deltaWrapper: ScrollScope = object : ScrollScope {
            override fun scrollBy(pixels: Float): Float {
                return onDelta(pixels)
            }
        }

    private val mutatorMutex = MutatorMutex()

    private val isScrollingState = mutableStateOf(false)

    override val isScrollInProgress: Boolean
        get() = isScrollingState.value


    override suspend fun scroll(
        scrollPriority: MutatePriority,
        block: suspend ScrollScope.() -> Unit
    ) = coroutineScope {
        // A higher-priority scroll cancels the running one, and finally clears the flag even then.
        mutatorMutex.mutateWith(deltaWrapper, scrollPriority) {
            isScrollingState.value = true
            try {
                block()
            } finally {
                isScrollingState.value = false
            }
        }
        Unit
    }

    override fun dispatchRawDelta(delta: Float): Float = onDelta(delta)

}
