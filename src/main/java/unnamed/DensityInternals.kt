package unnamed

/**
 * The Compose unit pieces that DensityConversions calls: a density (PixelDensity), dp (DpUnit), dp sizes
 * (DpSizes), sizes (SizePacking, Sizes) and text units (TextUnits, TextUnitTypes). Two values are
 * packed as the first in the high 32 bits and the second in the low; a text unit keeps its type in
 * bits 32 to 39.
 */
interface PixelDensity {
    fun getDensity(): Float
    /** The font scale. */
    fun getFontScale(): Float
    /** Dp to pixels. */
    fun dpToPx(dp: Float): Float
    /** Sp to pixels. */
    fun spToPx(sp: Long): Float
}

object DpUnit {
    @JvmStatic fun of(dp: Float): Float = dp
}

object DpSizes {
    @JvmField val unspecified = Unspecified()
    /**
     * The width is the high 32 bits read as float bits; toInt drops the bits that the shift
     * sign-extends.
     */
    @JvmStatic fun width(dpSize: Long): Float = Float.fromBits((dpSize shr 32).toInt())
    @JvmStatic fun height(dpSize: Long): Float = Float.fromBits(dpSize.toInt())

    class Unspecified {
        fun packed(): Long = 0x7fc000007fc00000L
    }
}

object SizePacking {
    /**
     * The height's bits are masked to 32 so a negative height's sign extension cannot overwrite
     * the width; pack(1f, 2f) is 0x3F80000040000000.
     */
    @JvmStatic fun pack(width: Float, height: Float): Long =
        (width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xFFFFFFFFL)
}

object Sizes {
    @JvmField val unspecified = Unspecified()
    @JvmStatic fun width(size: Long): Float = Float.fromBits((size shr 32).toInt())
    @JvmStatic fun height(size: Long): Float = Float.fromBits(size.toInt())

    class Unspecified {
        fun packed(): Long = 0x7fc000007fc00000L
    }
}

object TextUnits {
    /**
     * The mask keeps bits 32 to 39 only, so the type compares without the value's float bits.
     */
    @JvmStatic fun rawType(textUnit: Long): Long = textUnit and 0xFF00000000L
    /**
     * The low 32 bits are the value as float bits.
     */
    @JvmStatic fun value(textUnit: Long): Float = Float.fromBits(textUnit.toInt())
}

object TextUnitTypes {
    @JvmField val sp = Sp()
    @JvmStatic fun isSame(type: Long, other: Long): Boolean = type == other

    class Sp {
        /**
         * The sp type is bit 32 set, compared against rawType's masked result.
         */
        fun rawType(): Long = 0x100000000L
    }
}
