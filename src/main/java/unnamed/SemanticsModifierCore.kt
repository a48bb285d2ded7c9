package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import java.util.concurrent.atomic.AtomicInteger

/**
 * A semantics modifier with its own [id]: it sets [properties] on its element, merging the
 * descendants' semantics in when [mergeDescendants] is set, or replacing them when
 * [clearAndSetSemantics] is set.
 */
class SemanticsModifierCore(
    val id: Int,
    val mergeDescendants: Boolean,
    val clearAndSetSemantics: Boolean,
    val properties: SemanticsPropertyReceiver.() -> Unit
) : Modifier by (
    if (clearAndSetSemantics) Modifier.clearAndSetSemantics(properties)
    else Modifier.semantics(mergeDescendants, properties)
) {
    /** Hands out the ids. */
    companion object {
        /**
         * The counter starts at 0, so the first id handed out is 1.
         */
        private val lastId = AtomicInteger(0)
        /**
         * The increment is atomic, so concurrent callers never get the same id unless the int
         * wraps around.
         */
        fun generateSemanticsId(): Int = lastId.incrementAndGet()
    }
}
