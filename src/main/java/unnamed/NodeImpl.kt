package unnamed

/**
 * Walks the keys of one trie node's entries.
 */
class NodeImpl<K, V> : TrieNodeIterator2<K, V, K>() {
    override fun next(): K {
        val key = currentKey
        skipEntry()
        return key
    }
}
