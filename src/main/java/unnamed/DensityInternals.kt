package unnamed

/**
 * The Compose unit pieces that DensityConversions calls under their obfuscated names: a density (hh0), dp (rl0),
 * dp sizes (vl0), sizes (uj3, qj3) and text units (py3, ry3). Two values are packed as the first in
 * the high 32 bits and the second in the low; a text unit keeps its type in bits 32 to 39.
 */
interface hh0 {
    fun getDensity(): Float
    /** The font scale. */
    fun O(): Float
    /** Dp to pixels. */
    fun R(dp: Float): Float
    /** Sp to pixels. */
    fun o0(sp: Long): Float
}

object rl0 {
    @JvmStatic fun h(dp: Float): Float = dp
}

object vl0 {
    @JvmField val a = Unspecified()
    @JvmStatic fun f(dpSize: Long): Float = Float.fromBits((dpSize shr 32).toInt())
    @JvmStatic fun e(dpSize: Long): Float = Float.fromBits(dpSize.toInt())

    class Unspecified {
        fun a(): Long = 0x7fc000007fc00000L
    }
}

object uj3 {
    @JvmStatic fun a(width: Float, height: Float): Long =
        (width.toBits().toLong() shl 32) or (height.toBits().toLong() and 0xFFFFFFFFL)
}

object qj3 {
    @JvmField val b = Unspecified()
    @JvmStatic fun i(size: Long): Float = Float.fromBits((size shr 32).toInt())
    @JvmStatic fun g(size: Long): Float = Float.fromBits(size.toInt())

    class Unspecified {
        fun a(): Long = 0x7fc000007fc00000L
    }
}

object py3 {
    @JvmStatic fun g(textUnit: Long): Long = textUnit and 0xFF00000000L
    @JvmStatic fun h(textUnit: Long): Float = Float.fromBits(textUnit.toInt())
}

object ry3 {
    @JvmField val b = Sp()
    @JvmStatic fun g(type: Long, other: Long): Boolean = type == other

    class Sp {
        fun b(): Long = 0x100000000L
    }
}
