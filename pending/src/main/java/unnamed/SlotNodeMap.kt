package unnamed

/**
 * Passes K as BaseNodeMap's third type parameter and starts with eight new NodeImpl slots.
 */
class SlotNodeMap<K, V>(node: Node2<K, V>) :
    BaseNodeMap<K, V, K>(node, Array(8) { NodeImpl() })
