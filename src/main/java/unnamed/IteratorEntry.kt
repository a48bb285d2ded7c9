/*
 * Map entry produced by a MapIterator whose setValue also writes the new value through that
 * iterator.
 */
package unnamed

class IteratorEntry<K, V>(private val parentIterator: MapIterator<K, V>, key: K, value: V) :
    BaseMapEntry<K, V>(key, value), MutableMap.MutableEntry<K, V> {

    private var storedValue = value

    override val value: V
        get() = storedValue

    override fun setValue(newValue: V): V {
        val prevValue = value
        // The local copy changes first, so value returns the new value at once.
        storedValue = newValue
        parentIterator.setValue(key, newValue)
        return prevValue
    }
}
