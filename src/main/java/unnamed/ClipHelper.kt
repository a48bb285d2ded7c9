package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect

/**
 * Tells whether a rounded rectangle is a plain rectangle: all its corners have zero radius.
 */
object ClipHelper {
    /**
     * The comparison is exact: any corner with a non-zero x or y radius, however small, makes it
     * not rectangular.
     */
    fun isRectangular(roundRect: RoundRect): Boolean =
        roundRect.topLeftCornerRadius == CornerRadius.Zero && roundRect.topRightCornerRadius == CornerRadius.Zero &&
            roundRect.bottomLeftCornerRadius == CornerRadius.Zero && roundRect.bottomRightCornerRadius == CornerRadius.Zero
}
