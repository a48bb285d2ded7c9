package unnamed

internal object PointerIcons {
    val Arrow: PointerIconType = SystemPointerIcon(1000)
    val Hand: PointerIconType = SystemPointerIcon(1002)
    val Text: PointerIconType = SystemPointerIcon(1008)
    val CrossHair: PointerIconType = SystemPointerIcon(1007)

    /**
     * Wraps any integer type code; the named icons above use fixed codes.
     */
    fun Create(pointerIconType: Int): PointerIconType = SystemPointerIcon(pointerIconType)
}
