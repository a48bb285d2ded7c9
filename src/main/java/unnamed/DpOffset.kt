package unnamed

import androidx.compose.ui.unit.Dp

/**
 * A two-dimensional position using Dp as units
 */
@JvmInline
public value class DpOffset(public val packedValue: Long) {

    /**
     * Returns the horizontal X coordinate component of [DpOffset]
     */
    public val x: Dp
        get() {
            // Unspecified stores Dp.Unspecified in both halves, so reading x from it fails fast
            // instead of returning a meaningless coordinate.
            check(this.packedValue != Unspecified.packedValue) { "DpOffset is unspecified" }
            // X is kept as raw float bits in the upper 32 bits; shifting right and truncating
            // recovers them.
            val bits = (packedValue shr 32).toInt()
            return Dp(Float.fromBits(bits))
        }

    /**
     * Returns the vertical Y coordinate component of [DpOffset]
     */
    public val y: Dp
        get() {
            check(this.packedValue != Unspecified.packedValue) { "DpOffset is unspecified" }
            // Y sits in the lower 32 bits; the mask drops X before truncating to Int.
            val bits = (packedValue and 0xFFFFFFFF).toInt()
            return Dp(Float.fromBits(bits))
        }

    public companion object {
        /**
         * A dp offset with the x and y coordinates set to zero
         */
        public val Zero: DpOffset = DpOffset(packDpOffset(Dp(0f), Dp(0f)))

        /**
         * A value of a [DpOffset] that represents an unspecified value.
         * Methods and properties of this class might not work on
         * [Unspecified] as they do on other values.
         */
        public val Unspecified: DpOffset = DpOffset(packDpOffset(Dp.Unspecified, Dp.Unspecified))
    }

    // ***************************
    // ******** Overrides ********
    // ***************************

    /**
     * Returns a string representation of this [DpOffset] object.
     */
    override fun toString(): String {
        // Checked first because x and y throw on Unspecified.
        return if (this.packedValue != Unspecified.packedValue) {
            "($x, $y)"
        } else {
            "DpOffset.Unspecified"
        }
    }
}

/** Packs x in the high 32 bits and y in the low 32 bits. */
internal fun packDpOffset(x: Dp, y: Dp): Long = packFloats(x.value, y.value)
