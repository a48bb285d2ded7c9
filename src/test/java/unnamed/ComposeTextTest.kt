/*
 * JVM tests of word stepping over plain strings: a segment iterator that returns start and end
 * pairs for words, and a slice that presents part of a string as a CharacterIterator so
 * java.text.BreakIterator can walk it.
 */
package unnamed

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.text.BreakIterator
import java.text.CharacterIterator
import java.util.Locale

/**
 * The text copies that need no layout: the word segment iterator and the word iterator's slice.
 */
class ComposeTextTest {

    @Test
    fun wordIteratorStepsByWords() {
        val words = WordSegmentIterator.obtain(Locale.US)
        words.initialize("Hello, big world")
        assertArrayEquals(intArrayOf(0, 5), words.following(0))
        // From offset 5, following skips the comma and space and returns 7..10 for big.
        assertArrayEquals(intArrayOf(7, 10), words.following(5))
        assertArrayEquals(intArrayOf(11, 16), words.preceding(16))
        assertArrayEquals(intArrayOf(0, 5), words.preceding(7))
        // Null means there is no word after the end or before the start.
        assertNull(words.following(16))
        assertNull(words.preceding(0))
    }

    @Test
    fun sliceIteratesItsRange() {
        val slice = TextSlice("abcdef", 1, 4)
        assertEquals('b', slice.first())
        assertEquals('c', slice.next())
        assertEquals('d', slice.last())
        // Past the last character in range, next returns DONE and leaves the index at the slice
        // end 4.
        assertEquals(CharacterIterator.DONE, slice.next())
        assertEquals(4, slice.index)
        val boundaries = BreakIterator.getWordInstance(Locale.US).apply { text = TextSlice("xx one two", 3, 10) }
        // The boundaries use indices of the whole string, so the first one is 3, not 0.
        assertEquals(3, boundaries.first())
        assertEquals(6, boundaries.next())
        // An end of 4 on a three-character text must fail.
        assertTrue(runCatching { WordIterator("abc", 0, 4, Locale.US) }.isFailure)
    }
}
