/*
 * Walks the characters of charSequence from start up to, but not including, end as a
 * java.text.CharacterIterator, reading them in place. One index moves within start..end, and when
 * it sits at end, current gives DONE.
 */
package unnamed

import java.text.CharacterIterator

/**
 * A character iterator over [charSequence] from [start] to [end].
 */
class TextSlice(private val charSequence: CharSequence, private val start: Int, private val end: Int) : CharacterIterator {
    private var index = start

    override fun first(): Char {
        index = start
        return current()
    }

    override fun last(): Char {
        // An empty range (start == end) leaves index at end, so current returns DONE instead of
        // reading outside the range.
        index = if (start == end) end else end - 1
        return current()
    }

    override fun current(): Char = if (index in start until end) charSequence[index] else CharacterIterator.DONE

    override fun next(): Char {
        // A step from the last character parks index at end rather than past it, so previous still
        // returns that last character.
        if (index >= end - 1) {
            index = end
            return CharacterIterator.DONE
        }
        return charSequence[++index]
    }

    override fun previous(): Char {
        if (index <= start) return CharacterIterator.DONE
        return charSequence[--index]
    }

    override fun setIndex(position: Int): Char {
        require(position in start..end) { "invalid position" }
        index = position
        return current()
    }

    override fun getBeginIndex(): Int = start
    override fun getEndIndex(): Int = end
    override fun getIndex(): Int = index

    override fun clone(): Any = TextSlice(charSequence, start, end).also { it.index = index }
}
