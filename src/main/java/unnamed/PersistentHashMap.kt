package unnamed

/**
 * An immutable set: adding or removing gives a new set and leaves this one as it was.
 */
interface PersistentSet<E> : Set<E> {
    fun add(element: E): PersistentSet<E>
    fun remove(element: E): PersistentSet<E>
}

/**
 * An immutable map: [put] and [remove] give a new map and leave this one as it was.
 */
class PersistentHashMap<K, V> private constructor(private val map: Map<K, V>) : AbstractMap<K, V>() {
    override val entries: Set<Map.Entry<K, V>>
        get() = map.entries

    override fun get(key: K): V? = map[key]
    override fun containsKey(key: K): Boolean = map.containsKey(key)

    /**
     * Builds a full copy, so a put costs O(n) and this map stays as it was.
     */
    fun put(key: K, value: V): PersistentHashMap<K, V> = PersistentHashMap(map + (key to value))
    fun remove(key: K): PersistentHashMap<K, V> = PersistentHashMap(map - key)

    companion object {
        fun <K, V> emptyOf(): PersistentHashMap<K, V> = PersistentHashMap(emptyMap())
    }
}

/** Marks the missing neighbour of the first or last element of a linked set. */
object EmptyNode

/**
 * The neighbours of one element of a linked set: the element before it and the one after it, or
 * [EmptyNode].
 */
class Links(private val previous: Any? = EmptyNode, private val next: Any? = EmptyNode) {
    fun previous(): Any? = previous
    fun next(): Any? = next
    /**
     * Compared by identity with EmptyNode, so a null neighbour still counts as present.
     */
    fun hasPrevious(): Boolean = previous !== EmptyNode
    fun hasNext(): Boolean = next !== EmptyNode
    fun withNext(newNext: Any?): Links = Links(previous, newNext)
    fun withPrevious(newPrevious: Any?): Links = Links(newPrevious, next)
}

/** Walks a linked set from [firstElement], in the order the elements were added. */
class PersistentSetIterator<E>(firstElement: Any?, private val hashMap: Map<E, Links>) : Iterator<E> {
    private var nextElement = firstElement
    private var index = 0

    /**
     * Stops after size elements by counting, not by meeting EmptyNode.
     */
    override fun hasNext(): Boolean = index < hashMap.size

    @Suppress("UNCHECKED_CAST")
    override fun next(): E {
        if (!hasNext()) throw NoSuchElementException()
        val result = nextElement as E
        index++
        nextElement = hashMap.getValue(result).next()
        return result
    }
}
