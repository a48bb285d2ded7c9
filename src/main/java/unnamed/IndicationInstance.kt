package unnamed

/**
 * Draws the indication of an element (a ripple, a highlight) around its content.
 */
interface IndicationInstance {
    fun SelectionAwareNode.drawIndication()
}
