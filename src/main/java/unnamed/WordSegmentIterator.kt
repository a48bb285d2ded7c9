/*
 * Finds word spans relative to a text offset: a locale's word BreakIterator supplies the
 * boundaries, and Character.isLetterOrDigit decides which boundaries start or end a word.
 * initialize must run before following or preceding, and again after onLocaleChanged, because only
 * initialize gives the text to the current BreakIterator.
 */
package unnamed

import java.text.BreakIterator
import java.util.Locale

class WordSegmentIterator private constructor(locale: Locale) : AbstractTextSegmentIterator() {

    private lateinit var impl: BreakIterator

    init {
        onLocaleChanged(locale)
    }

    override fun initialize(text: String) {
        super.initialize(text)
        impl.setText(text)
    }

    /**
     * Steps forward by boundaries until the offset is on a letter or digit, then returns the span
     * to the next boundary only if that boundary ends a word. For example, in "hi there" from
     * offset 2 it moves to 3 and returns the range 3 to 8.
     */
    override fun following(offset: Int): IntArray? {
        val textLength = text.length
        if (textLength <= 0) {
            return null
        }

        var currentOffset = offset
        if (currentOffset >= textLength) {
            return null
        }

        if (currentOffset < 0) {
            currentOffset = 0
        }

        while (!isWordChar(currentOffset) && !isWordStart(currentOffset)) {
            currentOffset = impl.following(currentOffset)
            if (currentOffset == BreakIterator.DONE) {
                return null
            }
        }

        val nextBoundary = impl.following(currentOffset)
        if (nextBoundary == BreakIterator.DONE
            || !isWordEnd(nextBoundary)
        ) {
            return null
        }
        return getRange(currentOffset, nextBoundary)
    }

    /**
     * Mirrors following by walking back past non-word characters and requiring that the earlier
     * boundary starts a word. For example, in "hi there" from offset 3 it moves to 2 and returns
     * the range 0 to 2.
     */
    override fun preceding(offset: Int): IntArray? {
        val textLength = text.length
        if (textLength <= 0) {
            return null
        }
        if (offset <= 0) {
            return null
        }

        var currentOffset = if (offset > textLength) {
            textLength
        } else {
            offset
        }

        while (currentOffset > 0 &&
            !isWordChar(currentOffset - 1) &&
            !isWordEnd(currentOffset)
        ) {
            currentOffset = impl.preceding(currentOffset)
            if (currentOffset == BreakIterator.DONE) {
                return null
            }
        }

        val previousBoundary = impl.preceding(currentOffset)
        if (previousBoundary == BreakIterator.DONE || !isWordStart(previousBoundary)) {
            return null
        }
        return getRange(previousBoundary, currentOffset)
    }

    fun isWordEnd(currentOffset: Int): Boolean {
        return currentOffset > 0 && isWordChar(currentOffset - 1) && (currentOffset == text.length || !isWordChar(currentOffset))
    }

    /**
     * Out-of-range offsets count as non-word, so the neighbour checks can probe offset - 1 and
     * text.length without bounds errors.
     */
    fun isWordChar(currentOffset: Int): Boolean {
        if (currentOffset < 0 || currentOffset >= text.length) {
            return false
        }
        return Character.isLetterOrDigit(text.codePointAt(currentOffset))
    }

    fun isWordStart(currentOffset: Int): Boolean {
        return isWordChar(currentOffset) && (currentOffset == 0 || !isWordChar(currentOffset - 1))
    }

    fun onLocaleChanged(locale: Locale) {
        impl = BreakIterator.getWordInstance(locale)
    }

    companion object {

        private var instance: WordSegmentIterator? = null

        /**
         * Only the first call constructs the instance, and later locale arguments are ignored, so
         * switching locale needs onLocaleChanged.
         */
        fun obtain(locale: Locale): WordSegmentIterator {
            return instance ?: WordSegmentIterator(locale).also {
                instance = it
            }
        }
    }
}
