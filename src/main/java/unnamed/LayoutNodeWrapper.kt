package unnamed

import androidx.compose.ui.Modifier

/**
 * The wrapper that measures and places one node of the layout tree.
 */
open class LayoutNodeWrapper(val layoutNode: AccessNode)

/**
 * A wrapper that decorates [wrapped] with one modifier.
 */
open class ModifierWrapper<T : ModifierWrapper<T, M>, M : Modifier>(val wrapped: LayoutNodeWrapper, val modifier: M) :
    LayoutNodeWrapper(wrapped.layoutNode)
