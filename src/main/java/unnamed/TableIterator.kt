package unnamed

import java.util.ConcurrentModificationException

/**
 * Walks sibling groups in [start, end) and skips each group's descendants by its size.
 */
class TableIterator(val table: SlotTable, start: Int, private val end: Int) :
    Iterator<Group> {
    /**
     * The index of the next group to return
     */
    private var cursor = start

    /**
     * The expected modification count of the slot table.
     */
    private val expectedModCount = table.version

    init {
        // the table may not be iterated while it is being written
        if (table.writer) throw ConcurrentModificationException()
    }

    /**
     * Returns `true` if this Iterator has more elements when traversing the
     * collection in the forward direction. (In other words, returns
     * `true` if `next()` would return an element
     * rather than throwing an exception.)
     *
     * @return `true` if the Iterator has more elements when
     * traversing the collection in the forward direction
     */
    override fun hasNext(): Boolean {
        return cursor < end
    }

    /**
     * Returns the next element in the Iterator and advances its position.
     * This operation is only valid while [hasNext] is `true`.
     *
     * @return the next element in the Iterator
     */
    override fun next(): Group {
        checkModification()
        // Captured before advancing, so the returned group keeps this index.
        val cursor = cursor
        // Example: a group at 3 of size 4 moves the cursor to 7.
        this.cursor += table.groups.groupSize(cursor)
        return object : Group, Iterable<Group> {

            override fun iterator(): Iterator<Group> {
                checkModification()
                // That group's children then span 4 up to, but not including, 7.
                return TableIterator(table, cursor + 1, cursor + table.groups.groupSize(cursor))
            }
        }
    }

    private fun checkModification() {
        if (table.version != expectedModCount) throw ConcurrentModificationException()
    }
}
