/*
 * Keeps insertion order in an immutable set by giving each element a Links node, stored in a
 * persistent hash map, that names its previous and next elements. The first and last elements are
 * held alongside the map. Every change returns a new set and leaves this one untouched: add
 * appends at the tail, and remove splices the neighbours together. Iteration starts at
 * firstElement and follows the links.
 */
package unnamed

/**
 * Implementation of [PersistentSet] using [PersistentHashMap] as a storage for linked list.
 */
internal class PersistentLinkedSet<E>(
    val firstElement: Any?,
    val lastElement: Any?,
    val hashMap: PersistentHashMap<E, Links>
) : AbstractSet<E>(), PersistentSet<E> {

    override val size: Int
        get() = hashMap.size

    override fun iterator(): Iterator<E> {
        return PersistentSetIterator(firstElement, hashMap)
    }

    override fun add(element: E): PersistentSet<E> {
        if (hashMap.containsKey(element)) {
            return this
        }

        // insert at the end of the list if the list is not empty
        if (isEmpty()) {
            // On an empty set, the new element becomes both first and last, with an empty Links
            // node.
            return PersistentLinkedSet(
                firstElement = element,
                lastElement = element,
                hashMap = hashMap.put(element, Links())
            )
        } else {
            // Appending updates two nodes. For example, adding c to [a, b] rewrites b with next =
            // c and stores c with previous = b.
            val oldLastElement = lastElement as E
            val oldLastNode = hashMap[oldLastElement]!!

            return PersistentLinkedSet(
                firstElement = firstElement,
                lastElement = element,
                hashMap = hashMap.put(
                    oldLastElement,
                    oldLastNode.withNext(element)
                ).put(element, Links(oldLastElement))
            )
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun remove(element: E): PersistentSet<E> {
        val node = hashMap[element] ?: return this

        // The removed node still holds both neighbours, and they are relinked to each other in the
        // updated map.
        var updatedMap = hashMap.remove(element)

        // link the previous element to the element after the removed one
        if (node.hasPrevious()) {
            val previousNode = updatedMap[node.previous() as E]!!
            updatedMap = updatedMap.put(node.previous() as E, previousNode.withNext(node.next()))
        }

        // link the next element to the element before the removed one
        if (node.hasNext()) {
            val nextNode = updatedMap[node.next() as E]!!
            updatedMap = updatedMap.put(node.next() as E, nextNode.withPrevious(node.previous()))
        }

        // Removing the head makes its next element the new first, and removing the tail makes its
        // previous element the new last. Removing the only element takes both from the node's
        // empty links.
        return PersistentLinkedSet(
            firstElement = if (node.hasPrevious()) this.firstElement else node.next(),
            lastElement = if (node.hasNext()) this.lastElement else node.previous(),
            hashMap = updatedMap
        )
    }

    override operator fun contains(element: E): Boolean = hashMap.containsKey(element)

    companion object {
        // Uses EmptyNode as the first and last markers; one shared instance serves every element
        // type because it holds no elements.
        private val EMPTY = PersistentLinkedSet<Any?>(
            firstElement = EmptyNode,
            lastElement = EmptyNode,
            hashMap = PersistentHashMap.emptyOf()
        )

        fun <E> emptySet(): PersistentSet<E> {
            @Suppress("UNCHECKED_CAST")
            return EMPTY as PersistentSet<E>
        }
    }
}
