/*
 * Walks one trie node's flat buffer with index as the cursor. Entries fill two slots each below
 * dataSize, and child nodes fill the rest. reset points it at a new buffer, and hasNext holds only
 * inside the entry area.
 */
package unnamed

abstract class TrieNodeBaseIterator<K, V, T> : Iterator<T> {
    // Entries (key and value in pairs) come before dataSize, child nodes after it
    var buffer: Array<Any?> = TrieNode.empty().buffer()
        private set

    var index: Int = 0

    private var dataSize: Int = 0

    val currentKey: K
        get() {
            assert(hasEntry())
            return buffer[index] as K
        }

    val currentNode: TrieNode<out K, out V>
        get() {
            assert(isInBuffer)
            return buffer[index] as TrieNode<out K, out V>
        }

    val isInBuffer: Boolean
        get() {
            assert(index >= dataSize)
            return index < buffer.size
        }

    fun hasEntry(): Boolean = index < dataSize

    override fun hasNext(): Boolean = hasEntry()

    fun skipEntry() {
        assert(hasEntry())
        // Moves past key and value together, so with dataSize 4 the keys sit at 0 and 2, and index
        // then reaches 4.
        index += 2
    }

    fun skipNode() {
        assert(isInBuffer)
        index++
    }

    fun reset(buffer: Array<Any?>, dataSize: Int, index: Int) {
        this.buffer = buffer
        this.dataSize = dataSize
        this.index = index
    }

    fun resetToStart(buffer: Array<Any?>, dataSize: Int) {
        reset(buffer, dataSize, 0)
    }
}
