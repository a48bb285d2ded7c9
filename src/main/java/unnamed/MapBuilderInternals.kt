package unnamed

/**
 * The map builder that map views iterate (MapBuilder), the base of their iterators
 * (MapBuilderBaseIterator) and a node of the iterator's path (ValuePathNode), which picks what an
 * entry gives: its value.
 */
class MapBuilder<K, V> : LinkedHashMap<K, V>()

open class MapBuilderBaseIterator<K, V, T>(builder: MapBuilder<K, V>, private val path: Array<ValuePathNode>) : MutableIterator<T> {
    private val entries = builder.entries.iterator()

    override fun hasNext(): Boolean = entries.hasNext()

    @Suppress("UNCHECKED_CAST")
    override fun next(): T = path[0].select(entries.next()) as T

    /**
     * Removes from the builder itself, because entries is the map's live entry set.
     */
    override fun remove() = entries.remove()
}

class ValuePathNode {
    fun select(entry: Map.Entry<*, *>): Any? = entry.value
}

/**
 * The entries iterator of the map builder: each entry it gives writes a new value through to the
 * builder.
 */
class MapIterator<K, V>(private val builder: MapBuilder<K, V>) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val entries = builder.entries.iterator()

    override fun hasNext(): Boolean = entries.hasNext()

    override fun next(): MutableMap.MutableEntry<K, V> = entries.next().let { IteratorEntry(this, it.key, it.value) }

    override fun remove() = entries.remove()

    fun setValue(key: K, value: V) {
        // Writes through the map: an existing key keeps its place in insertion order, and the
        // running iterator is not disturbed.
        builder[key] = value
    }
}
