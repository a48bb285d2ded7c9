package unnamed

/**
 * Applies the changes of a composition to a tree whose top is [root]; [owner] is the node the
 * changes go to now.
 */
abstract class NodeAdapter<T>(private val root: T) {
    private val stack = ArrayList<T>()
    private var current: T = root

    fun root(): T = root
    fun owner(): T = current

    fun down(node: T) {
        stack.add(current)
        current = node
    }

    fun up() {
        // Must pair with an earlier down. At the root the stack is empty and removeAt throws.
        current = stack.removeAt(stack.size - 1)
    }

    open fun onRelease() {
        stack.clear()
        current = root
    }

    abstract fun onBind(index: Int, instance: T)
    abstract fun onInsert(index: Int, instance: T)
    abstract fun onMove(from: Int, to: Int, count: Int)
    abstract fun onRemove(index: Int, count: Int)
    abstract fun onClear()
}
