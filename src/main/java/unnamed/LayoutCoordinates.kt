package unnamed

import androidx.compose.ui.geometry.Rect

/**
 * Coordinates of a layout that has been placed. Coordinates can be used to
 * observe the size and position of layouts.
 */
interface LayoutCoordinates {
    /**
     * Size of this layout, packed into a [Long]
     */
    val size: Long

    /**
     * Returns the [LayoutCoordinates] of the parent layout, or `null` if this [LayoutCoordinates]
     * corresponds to the root layout.
     */
    val parent: LayoutCoordinates?

    /**
     * Returns whether the layout is the currently active one.
     */
    val isAttached: Boolean

    /**
     * Takes a [relativeToLocal] position relative to the local coordinates and returns the
     * coordinates relative to the Window.
     */
    public fun localToWindow(relativeToLocal: Long): Long

    /**
     * Converts the given [relativeToLocal] position between window and local coordinates.
     */
    public fun windowToLocal(relativeToLocal: Long): Long

    /**
     * Converts [relativeToSource] in [sourceCoordinates] to a coordinate in this
     * [LayoutCoordinates]
     */
    public fun localPositionOf(
        sourceCoordinates: LayoutCoordinates,
        relativeToSource: Long
    ): Long

    /**
     * Returns a [Rect] in this [LayoutCoordinates] that maps to the bounds of
     * [sourceCoordinates].
     */
    public fun localBoundingBoxOf(
        sourceCoordinates: LayoutCoordinates,
        clipBounds: Boolean
    ): Rect
}
