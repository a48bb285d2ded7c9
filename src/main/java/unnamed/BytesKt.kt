/*
 * Low-level byte helpers: hex formatting through HexDigits.digits(), range comparison, bounds
 * checking, and byte-order reversal of Int and Short values.
 */
package unnamed

internal fun Byte.toHexByte(): String {
    // Shifting the sign-extended value right by 4 and masking with 15 keeps both indexes in 0..15,
    // even for negative bytes.
    val chars =
        charArrayOf(HexDigits.digits()[this.toInt() shr 4 and 15], HexDigits.digits()[this.toInt() and 15])
    return String(chars)
}

internal fun Int.toHexString(): String {
    if (this == 0) {
        return "0"
    }
    val result = charArrayOf(
        HexDigits.digits()[this shr 28 and 15],
        HexDigits.digits()[this shr 24 and 15],
        HexDigits.digits()[this shr 20 and 15],
        HexDigits.digits()[this shr 16 and 15],
        HexDigits.digits()[this shr 12 and 15],
        HexDigits.digits()[this shr 8 and 15],
        HexDigits.digits()[this shr 4 and 15],
        HexDigits.digits()[this and 15],
    )
    // Leading zero digits are dropped, so 0x1F keeps only its last two digits. Zero returned
    // earlier, because here no nonzero digit would be found.
    val start = result.indexOfFirst { it != '0' }
    val len = 8 - start
    return String(result, start, len)
}

internal fun rangeEquals(a: ByteArray, aOffset: Int, b: ByteArray, bOffset: Int, byteCount: Int): Boolean {
    for (i in 0 until byteCount) {
        if (a[i + aOffset] != b[i + bOffset]) return false
    }
    return true
}

internal fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
    // ORing offset and byteCount gives a negative value when either one is negative, so one test
    // covers both.
    val mask = offset or byteCount
    if (mask < 0 || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

internal fun Int.reverseBytesInt(): Int {
    val i = this
    // For example, 0x11223344 becomes 0x44332211.
    return (i and 0xff shl 24) or (i and 0xffffff.inv() ushr 24) or
            (i and 0xff0000 ushr 8) or (i and 0xff00 shl 8)
}

internal fun Short.reverseBytesShort(): Short {
    val s = toInt() and 0xffff
    return ((s and 0xff shl 8) or (s ushr 8 and 0xff)).toShort()
}
