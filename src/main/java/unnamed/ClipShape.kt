package unnamed

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Path

/**
 * Data-class cases compare by value; PathClip compares by its mutable path, so its equality
 * changes when path is reassigned.
 */
sealed class ClipShape {
    /** Clip using a rectangle. */
    data class RectClip(val rect: Rect) : ClipShape()

    /** Clip using a rounded rectangle. */
    data class RoundRectClip(val roundRect: RoundRect) : ClipShape() {
        /** Path of [roundRect]; null when [ClipHelper.isRectangular] holds for it. */
        val path: Path? = if (ClipHelper.isRectangular(roundRect)) {
            null
        } else {
            Path().apply {
                addRoundRect(roundRect)
            }
        }
    }

    /** Clip using a Path. */
    class PathClip : ClipShape() {
        /** The clip path. */
        var path: Path? = null

        /**
         * Two PathClips with null paths are equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is PathClip) {
                return false
            }
            if (path != other.path) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            return path?.hashCode() ?: 0
        }
    }
}
