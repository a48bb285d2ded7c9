package unnamed

/**
 * A growable list whose first [size] elements are taken from [content].
 */
class ReferenceList<T>(content: Array<T?>, size: Int) : ArrayList<T>(content.size) {
    /**
     * Elements from size on are ignored. A size above content.size throws, and null entries within
     * size are added as they are.
     */
    init {
        @Suppress("UNCHECKED_CAST")
        for (i in 0 until size) add(content[i] as T)
    }
}
