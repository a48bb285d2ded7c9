/*
 * Exposes four preset pointer icons and a factory, each wrapping an Int type in SystemPointerIcon.
 */
package unnamed

import android.view.PointerIcon

internal object PointerIcons {
    val Arrow: PointerIconType = SystemPointerIcon(PointerIcon.TYPE_ARROW)
    val Hand: PointerIconType = SystemPointerIcon(PointerIcon.TYPE_HAND)
    val Text: PointerIconType = SystemPointerIcon(PointerIcon.TYPE_TEXT)
    val CrossHair: PointerIconType = SystemPointerIcon(PointerIcon.TYPE_CROSSHAIR)

    /**
     * Passes any type integer through unchanged.
     */
    fun Create(pointerIconType: Int): PointerIconType = SystemPointerIcon(pointerIconType)
}
