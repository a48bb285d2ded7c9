/*
 * Keeps one composable lambda, created with key 996639038, that renders an ItemData through
 * showItem.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ShowItemComposableSingletons {
    val itemLambda: @Composable (ItemData, Composer, Int) -> Unit =
        composableLambda(996639038, false) { item: ItemData, composer: Composer, changed: Int ->
            var dirty = changed
            // When the caller left the item's change bits open, 4 marks it changed and 2 unchanged.
            if ((dirty and 0xe) == 0) {
                dirty = dirty or if (composer.changed(item)) 4 else 2
            }
            // The showItem call is skipped only when the masked change bits equal 18 and the
            // composer reports that it may skip.
            if ((dirty and 0x5b) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // Only the item's change bits are passed on, and the remaining arguments are fixed
                // values.
                showItem(item, null, false, null, 0L, 0L, 0L, 0.0f, composer, dirty and 0xe, 254)
            }
        }
}
