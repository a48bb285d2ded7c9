/*
 * Sentinel head of a circular linked list that is never reported removed and refuses removal.
 */
package unnamed

public open class ListHead : LinkedListNode() {
    override val isRemoved: Boolean get() = false // the head itself is never removed
    override fun canRemove(): Boolean = throwCannotRemove()
    /**
     * True when the head links back to itself.
     */
    public val isHead get() = nextNode() === this

    fun throwCannotRemove(): Nothing = error("head cannot be removed")
}
