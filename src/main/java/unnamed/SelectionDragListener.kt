/*
 * Declares down and drag handlers that take a Long position, optionally with a
 * SelectionAdjustment, and each return a Boolean.
 */
package unnamed


interface SelectionDragListener {
    fun handleDrag(dragPosition: Long): Boolean
    fun handleDragWithAdjustment(dragPosition: Long, adjustment: SelectionAdjustment): Boolean
    fun handleDown(downPosition: Long): Boolean
    fun handleDownWithAdjustment(downPosition: Long, adjustment: SelectionAdjustment): Boolean
}
