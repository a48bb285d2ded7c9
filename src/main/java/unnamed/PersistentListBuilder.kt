package unnamed

/**
 * A mutable list laid out as a persistent vector: all elements but the last 1..32 sit in a trie of
 * 32-slot arrays ([root], [rootShift] bits above its leaves), the rest in [tail].
 */
class PersistentListBuilder<E>(elements: Collection<E> = emptyList()) : AbstractMutableList<E>() {
    /**
     * Kept flat; root, rootShift and tail are rebuilt from it on each call.
     */
    private val elements = ArrayList(elements)

    override val size: Int get() = elements.size

    override fun get(index: Int): E = elements[index]

    override fun add(index: Int, element: E) {
        modCount++
        elements.add(index, element)
    }

    override fun removeAt(index: Int): E {
        modCount++
        return elements.removeAt(index)
    }

    /**
     * Leaves modCount alone: the size does not change, so open iterators stay valid.
     */
    override fun set(index: Int, element: E): E = elements.set(index, element)

    fun modCount(): Int = modCount

    /** The trie's levels, leaves first; empty when every element is in the tail. */
    private fun levels(): List<List<Array<Any?>>> {
        // Up to 32 elements the trie is empty and all of them are in the tail.
        val trieSize = if (size > 32) IntMath.trieSize(size) else 0
        var level = elements.subList(0, trieSize).chunked(32) { it.toTypedArray<Any?>() }
        val levels = mutableListOf<List<Array<Any?>>>()
        while (level.isNotEmpty()) {
            levels.add(level)
            if (level.size == 1) break
            level = level.chunked(32) { it.toTypedArray<Any?>() }
        }
        return levels
    }

    fun root(): Array<Any?>? = levels().lastOrNull()?.single()

    /**
     * Example: 33..64 elements make one leaf and a shift of 0; 65..1056 elements make a shift of
     * 5.
     */
    fun rootShift(): Int = 5 * (levels().size - 1).coerceAtLeast(0)

    fun tail(): Array<Any?> = elements.subList(if (size > 32) IntMath.trieSize(size) else 0, size).toTypedArray()
}

object IntMath {
    /** The number of elements a persistent vector of [size] keeps in its trie: all but the last 1..32. */
    fun trieSize(size: Int): Int = (size - 1) and 31.inv()
}
