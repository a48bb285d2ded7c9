/*
 * Relays adapter list changes to the root AccessNode. Inserts, moves and removals go to owner(), a
 * clear empties root, and release notifies the owner.
 */
package unnamed

/**
 *  节点适配器回调
 */
internal class NodeListCallback(root: AccessNode) : NodeAdapter<AccessNode>(root) {
    override fun onRelease() {
        super.onRelease()
        // Runs after super.onRelease, and the ?. call skips it when root has no owner.
        root().getOwner()?.onChangesApplied()
    }

    override fun onBind(index: Int, instance: AccessNode) {
        // Intentionally empty: nodes are attached in onInsert
    }

    override fun onInsert(index: Int, instance: AccessNode) {
        owner().insertAt(index, instance)
    }

    override fun onMove(from: Int, to: Int, count: Int) {
        owner().move(from, to, count)
    }

    override fun onRemove(index: Int, count: Int) {
        owner().removeAt(index, count)
    }

    override fun onClear() {
        root().removeAll()
    }

}
