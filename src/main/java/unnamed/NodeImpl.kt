package unnamed

/**
 * Walks the keys of one trie node's entries.
 */
class NodeImpl<K, V> : TrieNodeBaseIterator<K, V, K>() {
    override fun next(): K {
        // The key is read before skipEntry moves past its entry.
        val key = currentKey
        skipEntry()
        return key
    }
}
