package unnamed

/**
 * Hands [builder] to the base class together with eight fresh [y34] entries.
 */
class MapBuilderValuesIterator<K, V>(builder: xi2<K, V>) :
    yi2<K, V, V>(
        builder,
        Array(8) { y34() }
    )
