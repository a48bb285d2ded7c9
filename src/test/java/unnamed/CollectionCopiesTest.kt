/*
 * Unit tests that build small collection types directly and check them only through their results.
 * Each test makes its own instances, so no state is shared between tests. Inside a test the calls
 * must run in the order written, because each assert reads the position, capacity or contents that
 * earlier calls left behind. The list and map iterator tests also show that edits made through an
 * iterator or entry land in the backing builder.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test

class CollectionCopiesTest {

    @Test
    fun listIteratorTracksItsIndexAgainstItsSize() {
        // The anonymous subclass supplies only next and previous and moves the inherited index
        // itself. Started at index 0 with size 2, it can give two elements before hasNext turns
        // false.
        val iterator = object : AbstractListIterator<String>(0, 2) {
            override fun next(): String {
                checkHasNext()
                return "e${index++}"
            }

            override fun previous(): String {
                checkHasPrevious()
                return "e${--index}"
            }
        }
        assertFalse(iterator.hasPrevious())
        assertEquals(-1, iterator.previousIndex())
        assertEquals(listOf("e0", "e1"), listOf(iterator.next(), iterator.next()))
        assertFalse(iterator.hasNext())
        assertEquals(2, iterator.nextIndex())
        // After two calls the index equals the size 2, so checkHasNext makes a third call throw
        // and leaves the index at 2.
        assertThrows(NoSuchElementException::class.java) { iterator.next() }
        // previous decrements before reading, so from index 2 it returns e1.
        assertEquals("e1", iterator.previous())
    }

    @Test
    fun mapEntryEqualsTheEntriesOfAnyMap() {
        val entry = BaseMapEntry("k", 1)
        val hashMapEntry = hashMapOf("k" to 1).entries.single()
        // Equality is checked in both directions and against the hash of a HashMap entry, so a
        // BaseMapEntry can be compared with entries from other maps.
        assertEquals(hashMapEntry, entry)
        assertEquals(entry, hashMapEntry)
        assertEquals(hashMapEntry.hashCode(), entry.hashCode())
        assertFalse(entry == BaseMapEntry("k", 2))
        assertEquals("k=1", entry.toString())
        // With a null key and a null value, the hash is expected to be 0.
        assertEquals(0, BaseMapEntry(null, null).hashCode())
    }

    @Test
    fun growableArrayGrowsToAtLeastDoubleAndKeepsItsValues() {
        val array = GrowableArray<String>(4)
        array.putAt(1, "a")
        // Writing at index 5 into a capacity of 4 forces growth; the asserted size 8 is double the
        // old 4, which already covers index 5.
        array.putAt(5, "b")
        assertEquals(8, array.size())
        // Doubling 8 to 16 would not reach index 20, so the size becomes 21, just enough to hold
        // it.
        array.putAt(20, "c")
        assertEquals(21, array.size())
        assertEquals(listOf("a", "b", "c"), listOf(array.getAt(1), array.getAt(5), array.getAt(20)))
        // Reading beyond the size returns null instead of throwing.
        assertNull(array.getAt(100))
    }

    @Test
    fun trieKeyIteratorWalksEntriesThenEachChildNode() {
        // The bitmap 0b11 marks two key-value pairs stored flat in the array; in the root, 0b1
        // marks one pair, and the two nodes after it are its children.
        val left = TrieNode<String, Int>(0b11, arrayOf("b", 2, "c", 3))
        val right = TrieNode<String, Int>(0b1, arrayOf("d", 4))
        val root = TrieNode<String, Int>(0b1, arrayOf("a", 1, left, right))
        // The root's own keys come first, then each child in array order, giving a, b, c, d.
        assertEquals(listOf("a", "b", "c", "d"), PersistentHashMapKeysIterator(root).asSequence().toList())

        val empty = PersistentHashMapKeysIterator(TrieNode<String, Int>(0, arrayOf()))
        assertFalse(empty.hasNext())
        assertThrows(NoSuchElementException::class.java) { empty.next() }
    }

    @Test
    fun persistentListIteratorWalksTrieThenTailAndEditsThroughTheBuilder() {
        val builder = PersistentListBuilder((0 until 1100).toList())
        val iterator = PersistentListIterator(builder, 1090)
        // Started at 1090, the iterator reads the last ten of the 1100 elements, and previous then
        // walks back from the end.
        assertEquals((1090 until 1100).toList(), iterator.asSequence().toList())
        assertEquals(listOf(1099, 1098), listOf(iterator.previous(), iterator.previous()))
        val walked = PersistentListIterator(builder, 0).asSequence().toList()
        assertEquals((0 until 1100).toList(), walked)

        val editing = PersistentListIterator(builder, 1024)
        assertEquals(1024, editing.next())
        // set replaces the element just returned, so 1024 becomes -1, and add inserts -2 after it.
        editing.set(-1)
        editing.add(-2)
        assertEquals(1025, editing.next())
        // remove drops 1025, the element returned by the preceding next, so 1023, -1, -2, 1026 end
        // up adjacent.
        editing.remove()
        assertEquals(listOf(1023, -1, -2, 1026), builder.subList(1023, 1027))
        builder.add(0, 7)
        // A change made directly on the builder after these iterator edits makes the iterator's
        // next call throw ConcurrentModificationException.
        assertThrows(ConcurrentModificationException::class.java) { editing.next() }
    }

    @Test
    fun mapIteratorEntryWritesItsValueThroughToTheBuilder() {
        val builder = MapBuilder<String, Int>().apply { put("a", 1); put("b", 2) }
        val entry = MapIterator(builder).next()
        // setValue returns the old value 1 and writes 5 into the builder itself, not only into the
        // entry.
        assertEquals(1, entry.setValue(5))
        assertEquals(5, entry.value)
        assertEquals(mapOf("a" to 5, "b" to 2), builder)
    }
}
