/*
 * Shows a MapBuilder's values as a mutable collection: size, clear and membership act on the
 * builder directly, iteration uses MapBuilderValuesIterator, and add is refused.
 */
package unnamed

internal class MapValuesView<K, V>(val builder: MapBuilder<K, V>) : AbstractMutableCollection<V>() {
    override val size: Int get() = builder.size
    override fun add(element: V): Boolean = throw UnsupportedOperationException()
    override fun clear() = builder.clear()
    override fun contains(element: V): Boolean = builder.containsValue(element)
    override fun iterator(): MutableIterator<V> = MapBuilderValuesIterator(builder)
}
