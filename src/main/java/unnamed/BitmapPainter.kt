/*
 * Draws a rectangular region of an ImageBitmap, given by a source offset and size, stretched to
 * fill the draw scope's current size. The region is checked once during construction, and its size
 * becomes the intrinsic size that layout sees. Alpha and color filter are stored when Compose
 * applies them and read on each draw. Equality and hashing cover the image, the region and the
 * filter quality, but not alpha or the color filter.
 */
package unnamed

import kotlin.math.roundToInt
import androidx.compose.ui.graphics.ColorFilter as ColorFilter2
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.toSize

class BitmapPainter(
    val image: ImageBitmap,
    val srcOffset: IntOffset,
    val srcSize: IntSize
) : Painter() {

    var alpha: Float = 1.0f
    var colorFilter: ColorFilter2? = null
    var filterQuality: FilterQuality = DrawScope.DefaultFilterQuality

    /**
     * This runs during construction, so a bad region throws before the painter can be used. It has
     * to come after the image property that validateSrc reads.
     */
    private val validatedSize = validateSrc(srcOffset, srcSize)

    /**
     * Verify that the source offset and size lie within the bounds of the image
     * @throws IllegalArgumentException if either are negative, or the size is greater
     * than the provided image
     */
    private fun validateSrc(srcOffset: IntOffset, srcSize: IntSize): IntSize {
        require(
            srcOffset.x >= 0 &&
                    srcOffset.y >= 0 &&
                    srcSize.width >= 0 &&
                    srcSize.height >= 0 &&
                    srcSize.width <= image.width &&
                    srcSize.height <= image.height
        )
        return srcSize
    }

    /**
     * A 20x10 source region reports Size(20f, 10f), whatever size it is later drawn at.
     */
    override val intrinsicSize: Size
        get() = this.validatedSize.toSize()

    override fun DrawScope.onDraw() {
        // The destination size is rounded from the current draw size. For example, a 100.4 x 50.6
        // area draws into 100 x 51 pixels.
        drawImage(
            image,
            srcOffset,
            srcSize,
            dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
            alpha = alpha,
            colorFilter = colorFilter,
            filterQuality = filterQuality
        )
    }

    /**
     * Returning true tells Painter that alpha is handled here in onDraw, so no separate layer is
     * needed for it.
     */
    override fun applyAlpha(alpha: Float): Boolean {
        this.alpha = alpha
        return true
    }

    /**
     * Returning true likewise means the filter is applied directly in drawImage.
     */
    override fun applyColorFilter(colorFilter: ColorFilter2?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    /**
     * Alpha and the color filter are left out, so two painters that differ only in those compare
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BitmapPainter) return false
        if (image != other.image) return false
        if (srcOffset != other.srcOffset) return false
        if (srcSize != other.srcSize) return false
        if (filterQuality != other.filterQuality) return false
        return true
    }

    /**
     * Hashes the same four fields that equals compares, so equal painters get equal hashes.
     */
    override fun hashCode(): Int {
        var result = image.hashCode()
        result = 31 * result + srcOffset.hashCode()
        result = 31 * result + srcSize.hashCode()
        result = 31 * result + filterQuality.hashCode()
        return result
    }

    override fun toString(): String {
        return "BitmapPainter(image=$image, srcOffset=$srcOffset, " +
                "srcSize=$srcSize, filterQuality=$filterQuality)"
    }
}
