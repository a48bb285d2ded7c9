package unnamed

import androidx.compose.foundation.MutatePriority as DragPriority
import androidx.compose.foundation.gestures.DragScope

/**
 * The single entry point for running drag blocks at a given DragPriority.
 */
interface DragMutator {
    /**
     * Runs [block] in a [DragScope] with the given [dragPriority].
     */
    suspend fun mutateDrag(dragPriority: DragPriority, block: suspend DragScope.() -> Unit)
}
