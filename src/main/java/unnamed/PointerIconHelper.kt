/*
 * Maps a PointerIconType to an Android PointerIcon and applies it to a view, assigning only when
 * it differs; null or any other type gets the default system icon.
 */
package unnamed

import android.view.PointerIcon
import android.view.View

object PointerIconHelper {
    fun setIcon(view: View, icon: PointerIconType?) {
        val pointerIcon= when (icon) {
            is AndroidPointerIcon -> {
                icon.pointerIcon
            }
            is SystemPointerIcon -> {
                PointerIcon.getSystemIcon(view.context, icon.type)
            }

            else -> {
                PointerIcon.getSystemIcon(view.context, PointerIcon.TYPE_DEFAULT)
            }
        }

        if (view.pointerIcon != pointerIcon) {
            view.pointerIcon = pointerIcon
        }
    }
}
