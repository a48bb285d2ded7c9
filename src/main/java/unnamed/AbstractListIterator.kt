/*
 * Tracks the cursor for a list iterator. index is the position of the next element and is valid
 * within 0..size. Subclasses call checkHasNext or checkHasPrevious before reading.
 */
package unnamed

abstract class AbstractListIterator<E>(
    var index: Int,
    var size: Int,
) : ListIterator<E> {
    fun checkHasNext() {
        if (!hasNext()) throw NoSuchElementException()
    }

    fun checkHasPrevious() {
        if (!hasPrevious()) throw NoSuchElementException()
    }

    override fun hasNext(): Boolean = index < size

    override fun hasPrevious(): Boolean = index > 0

    override fun nextIndex(): Int = index

    override fun previousIndex(): Int = index - 1
}
