package unnamed

/**
 * A node of a hash-array-mapped trie. Its buffer holds an entry, key then value, for each bit set in
 * dataMap, then its child nodes.
 */
class TrieNode<K, V>(private val dataMap: Int, private val buffer: Array<Any?>) {
    fun buffer(): Array<Any?> = buffer

    /**
     * There is one entry per set bit of dataMap. Each entry takes two buffer slots, so child nodes
     * start at 2 * entryCount().
     */
    fun entryCount(): Int = Integer.bitCount(dataMap)

    companion object {
        private val EMPTY = TrieNode<Nothing, Nothing>(0, emptyArray())

        fun empty(): TrieNode<Nothing, Nothing> = EMPTY
    }
}
