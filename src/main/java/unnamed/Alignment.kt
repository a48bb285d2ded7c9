/*
 * Declares how content of one size is placed inside a larger space, plus ready-made preset
 * alignments built from bias values. The two-axis align works on Long size and space with a layout
 * direction. The Horizontal variant uses Int values with a direction, and the Vertical variant
 * uses Int values without one.
 */
package unnamed

import androidx.compose.ui.unit.LayoutDirection

interface Alignment {
    fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long
    interface Horizontal {
        fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int
    }

    interface Vertical {
        fun align(size: Int, space: Int): Int
    }

    /**
     * The nine two-axis presets cover every pairing of bias -1, 0 and 1 on the two axes: Top and
     * Start names use -1, Center uses 0, and Bottom and End use 1. The six single-axis presets use
     * the same three values for their axis.
     */
    companion object {
        val TopStart: Alignment = BiasAlignment(
            horizontalBias = -1f,
            verticalBias = -1f
        )
        val TopCenter: Alignment = BiasAlignment(
            horizontalBias = 0f,
            verticalBias = -1f
        )
        val TopEnd: Alignment = BiasAlignment(
            horizontalBias = 1f,
            verticalBias = -1f
        )
        val CenterStart: Alignment = BiasAlignment(
            horizontalBias = -1f,
            verticalBias = 0f
        )
        val Center: Alignment = BiasAlignment(
            horizontalBias = 0f,
            verticalBias = 0f
        )
        val CenterEnd: Alignment = BiasAlignment(
            horizontalBias = 1f,
            verticalBias = 0f
        )
        val BottomStart: Alignment = BiasAlignment(
            horizontalBias = -1f,
            verticalBias = 1f
        )
        val BottomCenter: Alignment = BiasAlignment(
            horizontalBias = 0f,
            verticalBias = 1f
        )
        val BottomEnd: Alignment = BiasAlignment(
            horizontalBias = 1f,
            verticalBias = 1f
        )
        val Top: Vertical = BiasAlignment.Vertical(
            verticalBias = -1f
        )
        val CenterVertically: Vertical = BiasAlignment.Vertical(
            verticalBias = 0f
        )
        val Bottom: Vertical = BiasAlignment.Vertical(
            verticalBias = 1f
        )
        val Start: Horizontal = BiasAlignment.Horizontal(
            horizontalBias = -1f
        )
        val CenterHorizontally: Horizontal = BiasAlignment.Horizontal(
            horizontalBias = 0f
        )
        val End: Horizontal = BiasAlignment.Horizontal(
            horizontalBias = 1f
        )
    }
}
