package unnamed

import java.text.BreakIterator
import java.util.Locale
import kotlin.math.max
import kotlin.math.min

/**
 * Splits [charSequence] into words by the word boundaries of the given locale.
 *
 * @param charSequence the text to iterate on.
 * @param start the offset of the region to start iterating.
 * @param end the bound of the region to iterate within.
 * @throws IllegalArgumentException if the start or end is out of range.
 */
internal class WordIterator(
    private val charSequence: CharSequence,
    start: Int,
    end: Int,
    locale: Locale
) {
    private val breakIterator: BreakIterator

    /** Bounds of the region, widened by up to 50 characters on each side. */
    private val rangeStart: Int
    private val rangeEnd: Int

    init {
        // Both bounds may equal the text length, so an empty region at the end is accepted.
        require(start in 0..charSequence.length) { "input start index is outside the CharSequence" }

        require(end in 0..charSequence.length) { "input end index is outside the CharSequence" }

        breakIterator = BreakIterator.getWordInstance(locale)
        // Example: start 20, end 100 in 120 characters gives rangeStart 0 and rangeEnd 120.
        rangeStart = max(0, start - 50)
        rangeEnd = min(charSequence.length, end + 50)
        breakIterator.setText(TextSlice(charSequence, rangeStart, rangeEnd))
    }

    companion object
}
