package unnamed

/**
 * Orders the children of a node for reading, by their place among the parent's children. The sort
 * order (rows first, or place) is kept for the next sort.
 */
class NodeSortKey(val parent: AccessNode, private val child: AccessNode) : Comparable<NodeSortKey> {
    enum class SortOrder { Stripe, Location }

    fun node(): AccessNode = child

    /**
     * Each key's index is taken in its own parent's children. A child not found gives -1 and sorts
     * first.
     */
    override fun compareTo(other: NodeSortKey): Int =
        parent.children().indexOf(child).compareTo(other.parent.children().indexOf(other.child))

    companion object {
        var order = SortOrder.Stripe
            private set

        fun setSortOrder(order: SortOrder) {
            this.order = order
        }
    }
}
