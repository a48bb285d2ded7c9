package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Always returns the shared ContentDrawer, which draws content without indication.
 */
internal object IndicationProvider : ItemFactory {
    object ContentDrawer : IndicationInstance {
        override fun ContentDrawScope.drawIndication() {
            drawContent()
        }
    }

    @Composable
    override fun create(interactionSource: InteractionSource): IndicationInstance =
        ContentDrawer
}
