package unnamed

import androidx.compose.ui.unit.LayoutDirection
import kotlin.math.roundToInt

/**
 * An [Alignment] by a bias on each axis: -1 is the start or top, 0 the center, 1 the end or bottom.
 * Sizes and the result are packed as width (or x) in the high 32 bits and height (or y) in the low.
 */
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) : Alignment {
    override fun align(size: Long, space: Long, layoutDirection: LayoutDirection): Long {
        val x = Horizontal(horizontalBias).align((size shr 32).toInt(), (space shr 32).toInt(), layoutDirection)
        val y = Vertical(verticalBias).align(size.toInt(), space.toInt())
        // y is masked to the low 32 bits so a negative y cannot sign-extend over x.
        return (x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFFL)
    }

    data class Horizontal(val horizontalBias: Float) : Alignment.Horizontal {
        override fun align(size: Int, space: Int, layoutDirection: LayoutDirection): Int {
            val bias = if (layoutDirection == LayoutDirection.Ltr) horizontalBias else -horizontalBias
            // Space 100, size 40, bias 0.5 gives 30 * 1.5 = 45. In right-to-left layout the bias
            // flips to -0.5, giving 15.
            return ((space - size) / 2f * (1 + bias)).roundToInt()
        }
    }

    data class Vertical(val verticalBias: Float) : Alignment.Vertical {
        override fun align(size: Int, space: Int): Int = ((space - size) / 2f * (1 + verticalBias)).roundToInt()
    }
}
