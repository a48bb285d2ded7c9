package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ScaleFactor

/**
 * The scale that makes the source's width, height, smaller side or larger side fill the destination.
 */
internal fun scaleByWidth(srcSize: Size, dstSize: Size): Float = dstSize.width / srcSize.width
/**
 * A zero source side gives Infinity or NaN, because float division does not throw.
 */
internal fun scaleByHeight(srcSize: Size, dstSize: Size): Float = dstSize.height / srcSize.height
/**
 * Fits the source inside the destination, e.g. 200x100 into 100x100 gives min(0.5, 1.0) = 0.5.
 */
internal fun scaleByMin(srcSize: Size, dstSize: Size): Float = minOf(scaleByWidth(srcSize, dstSize), scaleByHeight(srcSize, dstSize))
/**
 * Fills the destination: the same sizes give max(0.5, 1.0) = 1.0, so the width overflows.
 */
internal fun scaleByMax(srcSize: Size, dstSize: Size): Float = maxOf(scaleByWidth(srcSize, dstSize), scaleByHeight(srcSize, dstSize))

/** Always scales by [value] on both axes. */
data class FixedScaleCalculator(val value: Float) : ScaleFactorCalculator {
    override fun calculateScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor = ScaleFactor(value, value)
}
