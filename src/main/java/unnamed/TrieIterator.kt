/*
 * Walks a trie depth first using one cursor per level held in path, where path[pathIndex] is the
 * level whose cursor points at the current entry. The constructor aims level 0 at the root's
 * entries and calls advance, so hasNext is already known before the first next call. After each
 * returned item, advance moves on, stepping into child nodes through findNextLeaf or climbing back
 * to parent levels once a level is used up. Entries occupy two buffer slots each, which is why the
 * bounds are 2 * entryCount.
 */
package unnamed

import java.util.NoSuchElementException

abstract class TrieIterator<K, V, T>(
    node: TrieNode<K, V>,
    val path: Array<TrieNodeBaseIterator<K, V, T>>
) : Iterator<T> {
    private var hasNext = true
    private var pathIndex = 0

    init {
        path[0].resetToStart(node.buffer(), 2 * node.entryCount())

        pathIndex = 0
        advance()
    }

    fun checkHasNext() {
        if (!hasNext) throw NoSuchElementException()
    }

    fun currentKey(): K {
        checkHasNext()
        return path[pathIndex].currentKey
    }

    fun advance() {
        if (path[pathIndex].hasEntry()) return

        for (i in pathIndex downTo 0) {
            var newPathIndex = findNextLeaf(i)
            // A level that found no leaf below it but still points at a node skips that node and
            // tries the next one once.
            if (newPathIndex == -1 && path[i].isInBuffer) {
                path[i].skipNode()
                newPathIndex = findNextLeaf(i)
            }
            if (newPathIndex != -1) {
                pathIndex = newPathIndex
                return
            }
            // The parent moves past the exhausted node, and this level is reset to an empty buffer
            // so it reports no entries.
            if (i > 0) path[i - 1].skipNode()
            path[i].resetToStart(TrieNode.Companion.empty().buffer(), 0)
        }

        // Reached only after every level up to 0 has run out.
        hasNext = false
    }

    fun findNextLeaf(pathIndex: Int): Int {
        if (path[pathIndex].hasEntry()) return pathIndex
        if (!path[pathIndex].isInBuffer) return -1

        val currentNode = path[pathIndex].currentNode

        // At depth 6 the next level spans the whole buffer instead of 2 * entryCount, and path
        // must then have at least 8 cursors.
        if (pathIndex == 6) {
            path[pathIndex + 1].resetToStart(currentNode.buffer(), currentNode.buffer().size)
        } else {
            path[pathIndex + 1].resetToStart(currentNode.buffer(), 2 * currentNode.entryCount())
        }

        return findNextLeaf(pathIndex + 1)
    }

    /**
     * The item is read before advance moves the cursors.
     */
    override fun next(): T {
        checkHasNext()
        val nextItem = path[pathIndex].next()
        advance()
        return nextItem
    }

    fun setPathIndex(value: Int) {
        pathIndex = value
    }

    override fun hasNext() = hasNext
}
