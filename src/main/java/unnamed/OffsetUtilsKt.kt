/*
 * Packs two floats' raw bits into one PackedOffset and tests whether an offset is finite or
 * specified.
 */
package unnamed

/**
 * 将两个[Float]的位打包进一个[PackedOffset]：x 占高 32 位，y 占低 32 位。
 **/
fun packOffset(
    x: Float,
    y: Float
): PackedOffset {
    val v1 = x.toBits().toLong() shl 32
    // The mask stops a negative y, such as -1f whose bits are 0xBF800000, from sign-extending into
    // x's high 32 bits.
    val v2 = y.toBits().toLong() and 0xFFFFFFFF
    return PackedOffset(v1 or v2)
}

fun PackedOffset.isFinite(): Boolean =
    x.isFinite() && y.isFinite()

fun PackedOffset.isSpecified(): Boolean = this != PackedOffset.Unspecified
