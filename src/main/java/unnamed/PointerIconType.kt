package unnamed

/**
 * The icon of the mouse pointer over an element.
 */
interface PointerIconType

/** One of the system's pointer icons, by its type code (android.view.PointerIcon.TYPE_*). */
data class SystemPointerIcon(val type: Int) : PointerIconType

/** A pointer icon that the app made. */
data class AndroidPointerIcon(val pointerIcon: android.view.PointerIcon) : PointerIconType
