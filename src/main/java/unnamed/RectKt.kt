/*
 * Builds a rectangle from a packed offset and size, with right = x + width and bottom = y +
 * height.
 */
package unnamed

fun toRect(offset: Long, size: Long): ComposeRect {
    return ComposeRect(
        Offsets.x(offset),
        Offsets.y(offset),
        Offsets.x(offset) + Sizes.width(size),
        Offsets.y(offset) + Sizes.height(size),
    )
}
