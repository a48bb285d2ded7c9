package unnamed

/**
 * Top-left is the unpacked offset. Bottom-right adds the unpacked size to it.
 */
fun toRect(offset: Long, size: Long): ComposeRect {
    return ComposeRect(
        Offsets.x(offset),
        Offsets.y(offset),
        Offsets.x(offset) + qj3.i(size),
        Offsets.y(offset) + qj3.g(size),
    )
}
