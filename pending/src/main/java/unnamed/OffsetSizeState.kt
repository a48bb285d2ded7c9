package unnamed

class OffsetSizeState(initialOffset: Long, size: Int) {
    val offsetAnimatable: z9<xe1, ra> = z9(xe1.b(initialOffset), m84.d(xe1.b))
    var offset: Long = initialOffset
    var size: Int = size
    private val isAnimatingState = dl3.e(false)
    /**
     * Reads and writes go through isAnimatingState rather than a plain field.
     */
    var isAnimating: Boolean
        get() = isAnimatingState.value
        set(value) {
            isAnimatingState.value = value
        }
}
