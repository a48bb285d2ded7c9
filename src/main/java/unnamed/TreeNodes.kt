/*
 * Helpers over an AccessNode tree. findNode searches depth-first, checking a node before its
 * children, and collectVisibleInfo gathers ElementInfo from visible nodes in sorted order.
 * resolveBrush picks a node's wrapper, falling back to outerWrapper.
 */
package unnamed

fun AccessNode.findNode(predicate: (AccessNode) -> Boolean): AccessNode? {
    if (predicate(this)) return this
    for (child in this.children()) {
        val result = child.findNode(predicate)
        if (result != null) return result
    }
    return null
}

fun AccessNode.collectVisibleInfo(out: MutableList<ElementInfo> = mutableListOf()): List<ElementInfo> {
    if (!this.isVisible()) return out
    val visibleChildren = this.children().filter { it.isVisible() }
    val sorted = visibleChildren.map { NodeSortKey(this, it) }.sortedNodes().map { it.node() }
    for (child in sorted) {
        val nodeInfo = NodeHelper.elementInfo(child)
        // A child with its own info is taken whole; only a child without info is descended into,
        // filling the same list.
        if (nodeInfo != null) out += nodeInfo
        else child.collectVisibleInfo(out)
    }
    return out
}

fun List<NodeSortKey>.sortedNodes(): List<NodeSortKey> {
    return try {
        // The order is set on NodeSortKey itself and stays in force after return; if sorting by
        // Stripe throws IllegalArgumentException, the list is sorted again by Location.
        NodeSortKey.setSortOrder(NodeSortKey.SortOrder.Stripe)
        sorted()
    } catch (e: IllegalArgumentException) {
        NodeSortKey.setSortOrder(NodeSortKey.SortOrder.Location)
        sorted()
    }
}

fun AccessNode.resolveBrush(): LayoutNodeWrapper {
    return (NodeHelper.primaryInfo(this) ?: NodeHelper.elementInfo(this))?.wrapper()
        ?: outerWrapper()
}
