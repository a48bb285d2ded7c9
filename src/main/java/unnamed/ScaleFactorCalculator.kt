package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.layout.ScaleFactor

/**
 * An interface that can calculate ScaleFactors, to specify how a source size
 * can fill / fit a destination size
 */
interface ScaleFactorCalculator {
    /**
     * for a [srcSize] being transformed to a [dstSize], it returns the scaleFactor
     * required
     *
     * **see** [ScaleFactor]
     */
    fun calculateScaleFactor(srcSize: Size, dstSize: Size): ScaleFactor

    /** Simple scale calculator implementations */
    companion object {
        /** Scale by width */
        val byWidth: ScaleFactorCalculator =
            object : ScaleFactorCalculator {
                // One factor is used for both axes, so the aspect ratio of srcSize is kept. The
                // other single-factor calculators below do the same.
                override fun calculateScaleFactor(
                    srcSize: Size,
                    dstSize: Size
                ): ScaleFactor = scaleByWidth(srcSize, dstSize).let { ScaleFactor(it, it) }
            }

        /** Scale by height */
        val byHeight: ScaleFactorCalculator =
            object : ScaleFactorCalculator {
                override fun calculateScaleFactor(
                    srcSize: Size,
                    dstSize: Size
                ): ScaleFactor {
                    return scaleByHeight(srcSize, dstSize).let { ScaleFactor(it, it) }
                }
            }

        /** Scale by min */
        val byMin: ScaleFactorCalculator =
            object : ScaleFactorCalculator {
                override fun calculateScaleFactor(
                    srcSize: Size,
                    dstSize: Size
                ): ScaleFactor {
                    return scaleByMin(srcSize, dstSize).let { ScaleFactor(it, it) }
                }
            }

        /** Scale by max */
        val byMax: ScaleFactorCalculator =
            object : ScaleFactorCalculator {
                override fun calculateScaleFactor(
                    srcSize: Size,
                    dstSize: Size
                ): ScaleFactor {
                    return scaleByMax(srcSize, dstSize).let { ScaleFactor(it, it) }
                }
            }

        /**
         * Calculator that will only scale if the required size doesn't fit entirely
         * in [dstSize]
         */
        val shrinkToFit: ScaleFactorCalculator =
            object : ScaleFactorCalculator {
                override fun calculateScaleFactor(
                    srcSize: Size,
                    dstSize: Size
                ): ScaleFactor {
                    // If srcSize fits inside dstSize on both axes, the factor is 1. For example,
                    // 100x50 into 200x100 stays unscaled. Otherwise one factor from scaleByMin
                    // is used for both axes, so the whole source fits.
                    val scaleFactor =
                        if (srcSize.width <= dstSize.width &&
                            srcSize.height <= dstSize.height
                        ) {
                            ScaleFactor(1f, 1f)
                        } else {
                            scaleByMin(srcSize, dstSize).let { ScaleFactor(it, it) }
                        }
                    return scaleFactor
                }
            }

        /** Keeps a fixed scale of 1 */
        val noScale: FixedScaleCalculator =
            FixedScaleCalculator(1f)

        /** Scale by stretching */
        val stretch: ScaleFactorCalculator =
            object : ScaleFactorCalculator {
                override fun calculateScaleFactor(
                    srcSize: Size,
                    dstSize: Size
                ): ScaleFactor {
                    // The X and Y factors come from the width and the height, so the aspect ratio
                    // of srcSize is not kept.
                    return ScaleFactor(scaleByWidth(srcSize, dstSize), scaleByHeight(srcSize, dstSize))
                }
            }
    }
}
