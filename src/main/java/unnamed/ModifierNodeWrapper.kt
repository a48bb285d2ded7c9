/*
 * Binds a modifier of type M to a layout node wrapper through ModifierWrapper.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class ModifierNodeWrapper<M : Modifier>(
    layoutNodeWrapper: LayoutNodeWrapper,
    modifier: M
) : ModifierWrapper<ModifierNodeWrapper<M>, M>(layoutNodeWrapper, modifier)
