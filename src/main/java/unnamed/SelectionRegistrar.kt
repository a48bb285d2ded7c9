package unnamed

import androidx.compose.ui.geometry.Offset

internal interface SelectionRegistrar {
    /**
     * Id of a Selectable, as used by the id-based methods below.
     */
    val lastSelectedId: Long
    /**
     * Keyed by selectable id, the same id passed to removeSelectable, clearSelectionFor and
     * markSelected.
     */
    val selectables: Map<Long, SelectionInfo>

    /** Adds [selectable] to the selection system. */
    fun addSelectable(selectable: Selectable)

    /** Removes the [Selectable] with [selectableId] from [selectables]. */
    fun removeSelectable(selectableId: Long)

    /**
     * Updates the selection while a handle or pointer moves.
     *
     * @param newPosition the new position the event crossed on
     * @param previousPosition the position before the move
     * @param isStartHandle whether the start handle is being moved
     */
    fun updateSelection(
        layoutCoordinates: LayoutCoordinates,
        newPosition: Offset,
        previousPosition: Offset,
        isStartHandle: Boolean,
        adjustment: SelectionAdjustment
    ): Boolean

    /** Starts a selection at [startPosition] using the given [adjustment]. */
    fun startSelection(
        layoutCoordinates: LayoutCoordinates,
        startPosition: Offset,
        adjustment: SelectionAdjustment
    )

    /** Clears the selection started by the [Selectable] with [selectableId]. */
    fun clearSelectionFor(selectableId: Long)

    /**
     * Unlike clearSelectionFor, takes no id and applies to the whole selection.
     */
    fun clearSelection()

    /** Marks the [Selectable] with [selectableId] as selected. */
    fun markSelected(selectableId: Long)

    fun replaceSelectable(selectable: Selectable): Selectable
}
