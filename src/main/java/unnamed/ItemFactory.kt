package unnamed

import androidx.compose.foundation.interaction.InteractionSource as ItemData
import androidx.compose.runtime.Composable
import unnamed.IndicationInstance as ItemContent

/**
 * Factory that provides a composable content for item.
 */
internal fun interface ItemFactory {
    @Composable
    fun create(item: ItemData): ItemContent
}
