package unnamed

import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the indication of an element (a ripple, a highlight) around its content.
 */
interface IndicationInstance {
    /**
     * Implementations call drawContent to draw the element itself with the indication.
     */
    fun ContentDrawScope.drawIndication()
}
