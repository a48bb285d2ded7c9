package unnamed

interface ChunkedList<T> {
    /**
     * Calls [block] for the chunks in a given index range.
     */
    fun updateRange(
        fromIndex: Int,
        toIndex: Int,
        block: (Chunk<T>) -> Unit
    )

    /**
     * Finds a [Chunk] by a given index.
     */
    fun get(index: Int): Chunk<T>

    /**
     * The size of this list.
     */
    val size: Int

    class Chunk<T>(
        /**
         * The start index of this chunk.
         */
        val startIndex: Int,

        /**
         * Length of this chunk.
         */
        val size: Int,

        /**
         * The underlying chunk's value.
         */
        val value: T
    ) {
        /**
         * A chunk must start at a non-negative index and hold at least one element; otherwise
         * construction throws IllegalArgumentException.
         */
        init {
            require(startIndex >= 0) { "startIndex should be >= 0, but was $startIndex" }
            require(size > 0) { "size should be >0, but was $size" }
        }
    }
}
