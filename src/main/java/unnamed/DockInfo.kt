/*
 * Immutable holder of a docked flag with left, width and height values.
 */
package unnamed

class DockInfo(
    val isDocked: Boolean,
    val left: Int,
    val width: Int,
    val height: Int
)
