package unnamed

/**
 * The map builder that map views iterate (xi2), the base of their iterators (yi2) and a node of the
 * iterator's path (y34), which picks what an entry gives: its value.
 */
class xi2<K, V> : LinkedHashMap<K, V>()

open class yi2<K, V, T>(builder: xi2<K, V>, private val path: Array<y34>) : MutableIterator<T> {
    private val entries = builder.entries.iterator()

    override fun hasNext(): Boolean = entries.hasNext()

    @Suppress("UNCHECKED_CAST")
    override fun next(): T = path[0].select(entries.next()) as T

    override fun remove() = entries.remove()
}

class y34 {
    fun select(entry: Map.Entry<*, *>): Any? = entry.value
}

/**
 * The entries iterator of the map builder: each entry it gives writes a new value through to the
 * builder.
 */
class MapIterator<K, V>(private val builder: xi2<K, V>) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val entries = builder.entries.iterator()

    override fun hasNext(): Boolean = entries.hasNext()

    override fun next(): MutableMap.MutableEntry<K, V> = entries.next().let { IteratorEntry(this, it.key, it.value) }

    override fun remove() = entries.remove()

    fun setValue(key: K, value: V) {
        builder[key] = value
    }
}
