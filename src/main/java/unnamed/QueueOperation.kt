/*
 * Hooks a queued linked-list node implements to prepare, complete, hand over its result and handle
 * closure.
 */
package unnamed

abstract class QueueOperation : LinkedListNode() {

    abstract fun tryPrepare(otherOp: LinkedListNode.PrepareOp): Symbol?

    abstract fun complete()

    abstract fun takeResult(): Any?

    abstract fun resumeClosed(closed: Closed<*>)

    open fun onCancelled() {}
}
