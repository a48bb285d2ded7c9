package unnamed

/**
 * Passes K as TrieIterator's third type parameter and starts with eight new NodeImpl slots.
 */
class PersistentHashMapKeysIterator<K, V>(node: TrieNode<K, V>) :
    TrieIterator<K, V, K>(node, Array(8) { NodeImpl() })
