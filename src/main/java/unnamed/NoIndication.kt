/*
 * Gives Compose content no visual feedback at all, whatever the interaction source.
 */
package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Always returns the shared NoIndicationInstance, which draws content without indication.
 */
internal object NoIndication : Indication {
    object NoIndicationInstance : IndicationInstance {
        /**
         * Draws only the content itself, so pressed or focused states leave no ripple or
         * highlight.
         */
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

    /**
     * Returns the singleton without remember, since it keeps no state across recompositions.
     */
    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance =
        NoIndicationInstance
}
