package unnamed

/**
 * Defines a layout orientation.
 */
internal enum class Orientation {
    Vertical,
    Horizontal
}
