package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope

/**
 * A node of the layout tree that the tree helpers walk: its children in order, its visibility, the
 * element info found on it and the owner told when changes are applied.
 */
open class AccessNode(var visible: Boolean = true, var info: ElementInfo? = null) {
    private val nodes = ArrayList<AccessNode>()
    private var owner: Owner? = null

    /** Told once a batch of changes to the tree has been applied. */
    fun interface Owner {
        fun onChangesApplied()
    }

    /**
     * This returns the live list, so later inserts, moves and removals show in it.
     */
    fun children(): List<AccessNode> = nodes
    fun isVisible(): Boolean = visible
    fun getOwner(): Owner? = owner
    fun attach(owner: Owner?) {
        this.owner = owner
    }
    /**
     * Each call builds a new wrapper, so wrappers should not be compared by identity.
     */
    fun outerWrapper(): LayoutNodeWrapper = LayoutNodeWrapper(this)

    fun insertAt(index: Int, instance: AccessNode) = nodes.add(index, instance)

    /** Moves [count] children from [from] so that they stand before the child at [to]. */
    fun move(from: Int, to: Int, count: Int) {
        // A copy is taken first because subList is a view, and clearing it would empty the moved
        // nodes too.
        val moved = ArrayList(nodes.subList(from, from + count))
        nodes.subList(from, from + count).clear()
        // to is read before the removal. Moving forward shifts it down by count. With A B C D E,
        // move(0, 3, 2) gives C A B D E.
        nodes.addAll(if (from > to) to else to - count, moved)
    }

    /**
     * count children are removed from index, and a range past the end throws.
     */
    fun removeAt(index: Int, count: Int) = nodes.subList(index, index + count).clear()
    fun removeAll() = nodes.clear()

    /** A measure policy without intrinsic measurements: asking for them fails with [error]. */
    abstract class MeasurePolicy(private val error: String) : androidx.compose.ui.layout.MeasurePolicy {
        // Every intrinsic query throws IllegalStateException with the given message.
        override fun IntrinsicMeasureScope.minIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = error(error)
        override fun IntrinsicMeasureScope.minIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = error(error)
        override fun IntrinsicMeasureScope.maxIntrinsicWidth(measurables: List<IntrinsicMeasurable>, height: Int): Int = error(error)
        override fun IntrinsicMeasureScope.maxIntrinsicHeight(measurables: List<IntrinsicMeasurable>, width: Int): Int = error(error)
    }
}
