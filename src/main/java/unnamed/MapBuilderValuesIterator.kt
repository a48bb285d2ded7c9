package unnamed

/**
 * Hands [builder] to the base class together with eight fresh [ValuePathNode] entries.
 */
class MapBuilderValuesIterator<K, V>(builder: MapBuilder<K, V>) :
    MapBuilderBaseIterator<K, V, V>(
        builder,
        Array(8) { ValuePathNode() }
    )
