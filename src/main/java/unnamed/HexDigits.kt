package unnamed

/**
 * The lower-case hex digits that BytesKt formats bytes and ints with.
 */
object HexDigits {
    /**
     * Index 0 to 15 gives one nibble's digit. digits() hands out this same array, so callers must
     * not change it.
     */
    private val DIGITS = "0123456789abcdef".toCharArray()

    @JvmStatic
    fun digits(): CharArray = DIGITS
}
