package unnamed

/**
 * Utility class to simplify maintaining the size with width and height packed into a [Long].
 */
@Suppress("INLINE_CLASS_DEPRECATED")
@JvmInline
internal value class PackedSize(internal val packedValue: Long) {
    /**
     * Width is stored in the upper 32 bits and height in the lower 32, e.g. 0x0000000A00000014 is
     * 10 x 20.
     */
    val width: Int get() = (packedValue shr 32).toInt()

    val height: Int get() = (packedValue and 0xFFFFFFFF).toInt()

    override fun toString() = "$width x $height"

    companion object {
        val Zero = PackedSize(0L)
    }
}
