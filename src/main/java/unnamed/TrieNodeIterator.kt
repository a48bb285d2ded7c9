package unnamed

/**
 * Walks the elements of a persistent vector's trie, [height] levels of 32-slot arrays under [root],
 * in both directions.
 */
class TrieNodeIterator<E>(private var root: Array<Any?>, index: Int, size: Int, private var height: Int) :
    AbstractListIterator<E>(index, size) {

    fun reset(root: Array<Any?>, index: Int, size: Int, height: Int) {
        this.root = root
        this.index = index
        this.size = size
        this.height = height
    }

    @Suppress("UNCHECKED_CAST")
    private fun elementAt(index: Int): E {
        var node = root
        // Each level takes five bits of index, top level first. With height 2, index 70 goes to
        // child 2, then slot 6.
        for (level in height - 1 downTo 1) node = node[(index shr (5 * level)) and 31] as Array<Any?>
        return node[index and 31] as E
    }

    override fun next(): E {
        checkHasNext()
        return elementAt(index++)
    }

    override fun previous(): E {
        checkHasPrevious()
        // The decrement comes first, so previous() returns the element just before the cursor, and
        // next() would return it again.
        return elementAt(--index)
    }
}
