package unnamed

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.runtime.Composable

/**
 * Factory that provides an [IndicationInstance] for the interactions of an element.
 */
internal fun interface Indication {
    /**
     * Composable, so it runs during composition and may remember state there.
     */
    @Composable
    fun rememberUpdatedInstance(interactionSource: InteractionSource): IndicationInstance
}
