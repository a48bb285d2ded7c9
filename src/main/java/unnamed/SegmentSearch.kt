package unnamed

internal fun IntArray.binarySearch(
    value: Int,
    fromIndex: Int,
    toIndex: Int
): Int {
    var low = fromIndex
    var high = toIndex - 1
    while (low <= high) {
        val mid = (low + high).ushr(1) // safe from overflows
        val midValue = this[mid]
        when {
            midValue < value -> low = mid + 1
            midValue > value -> high = mid - 1
            else -> return mid // key found
        }
    }
    // Returns -(insertion point + 1), so a missing value always gives a negative result, e.g. -3
    // for insertion point 2.
    return -(low + 1) // key not found
}

fun SegmentTable.segment(pos: Int): Int {
    // We want to find the largest segment such that the pos >= segment.offset
    // The regular binarySearch method returns any matching segment or the next or previous one.
    val index = offsets.binarySearch(pos + 1, 0, segments.size)
    // Both branches give the last index whose offset is at most pos in sorted offsets, e.g. offsets
    // [0, 5, 10] with pos 4 give 0.
    if (index < 0) {
        return -index - 2
    }
    return index - 1
}
