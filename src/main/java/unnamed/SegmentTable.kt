package unnamed

/**
 * Segments laid end to end: [offsets] holds, in order, the offset at which each of [segments]
 * starts.
 */
class SegmentTable(val offsets: IntArray, val segments: List<Any?>)
