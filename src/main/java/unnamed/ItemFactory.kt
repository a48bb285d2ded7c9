package unnamed

import androidx.compose.runtime.Composable

/**
 * Factory that provides a composable content for item.
 */
internal fun interface ItemFactory {
    @Composable
    fun create(item: ItemData): ItemContent
}
