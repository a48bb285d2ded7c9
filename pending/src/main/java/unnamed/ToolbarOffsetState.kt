package unnamed

class ToolbarOffsetState(
    val toolbarState: ToolbarState,
    initialOffsetY: Int = 0,
) {
    val offsetY: m32<Int> = dl3.e(initialOffsetY)
    /**
     * Reads offsetY on every access, so it follows later changes.
     */
    val offsetYValue: Int
        get() = offsetY.value
}
