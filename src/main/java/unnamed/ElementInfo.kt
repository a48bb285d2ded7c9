package unnamed

/**
 * What a node of the layout tree carries for the tree helpers: whether it is active, and the
 * wrapper of the node that holds it.
 */
class ElementInfo(val node: AccessNode, var active: Boolean = true) {
    /**
     * state returns the object itself; active starts true and any holder can switch it off.
     */
    fun state(): ElementInfo = this
    fun isActive(): Boolean = active
    fun wrapper(): LayoutNodeWrapper = node.outerWrapper()
}
