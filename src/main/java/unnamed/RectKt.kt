package unnamed

/**
 * Top-left is the unpacked offset. Bottom-right adds the unpacked size to it.
 */
fun toRect(offset: Long, size: Long): yy2 {
    return yy2(
        ma2.l(offset),
        ma2.m(offset),
        ma2.l(offset) + Sizes.width(size),
        ma2.m(offset) + Sizes.height(size),
    )
}
