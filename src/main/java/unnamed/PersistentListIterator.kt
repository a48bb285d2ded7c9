/*
 * Walks a PersistentListBuilder in list order. Elements held in the builder's trie are read
 * through a TrieNodeIterator, and the rest come from the tail array, indexed past the trie's size.
 * A copy of the builder's modCount is checked before each operation. Changes made through add,
 * remove or set refresh that copy and rebuild or reset the trie iterator.
 */
package unnamed

import java.util.ConcurrentModificationException

/**
 * Implementation of the [MutableListIterator] interface for a [PersistentListBuilder].
 * Uses [TrieNodeIterator] to iterate over the builder's root,
 * and then reads the remaining elements from its tail array.
 */
class PersistentListIterator<T>(
  private val builder: PersistentListBuilder<T>,
  index: Int,
) : AbstractListIterator<T>(index, builder.size), MutableListIterator<T> {

  private var trieIterator: TrieNodeIterator<out T>? = null

  private var expectedModCount = builder.modCount()

  /**
   * -1 means no element may be removed or set yet; add and remove put it back to -1.
   */
  private var lastIndex = -1

  init {
    updateTrieIterator()
  }

  override fun add(element: T) {
    checkForComodification()
    builder.add(index, element)

    // The cursor moves past the inserted element, so next returns the element that followed the
    // insertion point.
    index = index + 1
    resetAfterUpdate()
  }

  /**
   * Checks whether there was a concurrent modification.
   */
  private fun checkForComodification() {
    if (expectedModCount != builder.modCount()) throw ConcurrentModificationException()
  }

  /**
   * Checks whether an element may be removed or set (i.e. `next()` or `previous()` has been called yet).
   */
  private fun checkCanRemove() {
    if (lastIndex == -1) throw IllegalStateException()
  }

  private fun resetAfterUpdate() {
    size = builder.size
    expectedModCount = builder.modCount()
    lastIndex = -1
    updateTrieIterator()
  }

  private fun updateTrieIterator() {
    val root = builder.root()
    if (root == null) {
      trieIterator = null
      return
    }

    val maxSize = IntMath.trieSize(builder.size)
    // The cursor is capped at maxSize, so a cursor inside the tail starts the trie iterator at its
    // end.
    val rootShift = index.coerceAtMost(maxSize)
    // For example, a builder rootShift of 10 gives 10 / 5 + 1 = 3.
    val rootSize = builder.rootShift() / 5 + 1

    val trieIterator = this.trieIterator
    // An existing iterator is reset in place rather than replaced.
    if (trieIterator == null)
      this.trieIterator = TrieNodeIterator(root, rootShift, maxSize, rootSize)
    else
      trieIterator.reset(root, rootShift, maxSize, rootSize)
  }

  override fun next(): T {
    checkForComodification()
    checkHasNext()

    lastIndex = index

    val trieIterator = this.trieIterator
    // With no root, every element is in the tail and is indexed directly by the cursor.
    if (trieIterator == null) {
      @Suppress("UNCHECKED_CAST")
      val tail = builder.tail() as Array<T>
      val index = this.index
      this.index = index + 1

      return tail[index]
    }

    return if (trieIterator.hasNext()) {
      index = index + 1
      trieIterator.next()
    } else {
      @Suppress("UNCHECKED_CAST")
      val tail = builder.tail() as Array<T>
      val index = this.index
      this.index = index + 1

      // Once the trie is exhausted, the tail is indexed past it: with a trie size of 32 and a
      // cursor of 35, this reads tail[3].
      tail[index - trieIterator.size]
    }
  }

  override fun previous(): T {
    checkForComodification()
    checkHasPrevious()

    lastIndex = index - 1

    val trieIterator = this.trieIterator
    if (trieIterator == null) {
      @Suppress("UNCHECKED_CAST")
      val tail = builder.tail() as Array<T>
      index = index - 1

      return tail[index]
    }

    // A cursor above the trie size means the previous element is in the tail; with a cursor of 33
    // and a trie size of 32, this reads tail[0].
    return if (index > trieIterator.size) {
      @Suppress("UNCHECKED_CAST")
      val tail = builder.tail() as Array<T>
      index = index - 1

      tail[index - trieIterator.size]
    } else {
      index = index - 1
      trieIterator.previous()
    }
  }

  override fun remove() {
    checkForComodification()
    checkCanRemove()

    builder.removeAt(lastIndex)
    // After next, the removed element sat before the cursor, so the cursor steps back. After
    // previous, lastIndex equals the cursor and the cursor stays.
    if (lastIndex < index) index = lastIndex

    resetAfterUpdate()
  }

  override fun set(element: T) {
    checkForComodification()
    checkCanRemove()

    builder.set(lastIndex, element)
    // Refreshes the modCount copy and the trie iterator but keeps lastIndex, so set may be called
    // again without another next.
    expectedModCount = builder.modCount()
    updateTrieIterator()
  }

}
