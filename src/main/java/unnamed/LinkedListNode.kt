package unnamed

/**
 * A node of a doubly linked list whose head links to itself while the list is empty.
 */
open class LinkedListNode {
    @Volatile
    private var next: LinkedListNode = this

    open val isRemoved: Boolean get() = false

    open fun canRemove(): Boolean = !isRemoved

    fun nextNode(): LinkedListNode = next

    /**
     * The operation that prepares a node for removal while another operation runs.
     */
    class PrepareOp
}
