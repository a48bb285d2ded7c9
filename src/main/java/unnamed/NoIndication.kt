package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable

/**
 * Always returns the shared NoIndicationInstance, which draws content without indication.
 */
internal object NoIndication : Indication {
    object NoIndicationInstance : IndicationInstance {
        override fun SelectionAwareNode.drawIndication() {
            drawContent()
        }
    }

    @Composable
    override fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance =
        NoIndicationInstance
}
