/*
 * Finds whole layout lines next to a text offset, so text can be stepped through one line at a
 * time. initialize must run before either lookup, because it sets the text and the lateinit layout
 * result; the companion gives one shared instance, created on first access and reused afterwards.
 * getFollowingSegment picks the first line that starts at or after the offset, and
 * getPrecedingSegment picks the last line that ends at or before it. Both pass that line's ends
 * from getLineBoundary to the inherited getRange.
 */
package unnamed

import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection

class TextLineSegmentIterator : TextSegmentIterator() {
    private lateinit var layoutResult: TextLayoutResult
    override fun getFollowingSegment(offset: Int): IntArray? {
        if (text.length <= 0) return null
        if (offset >= text.length) return null
        var start: Int
        if (offset < 0) start = layoutResult.getLineForOffset(0) else {
            start = layoutResult.getLineForOffset(offset)
            // An offset inside a line moves to the next line. With lines "ab\n" at 0..3 and "cd"
            // at 3..5, offset 1 yields 3..5, and offset 3 also yields 3..5.
            if (getLineBoundary(
                    start,
                    RtlDirection
                ) != offset
            ) start++
        }
        return if (start >= layoutResult.lineCount) null else getRange(
            getLineBoundary(
                start,
                RtlDirection
            ), getLineBoundary(start, LtrDirection) + 1
        )
    }

    override fun getPrecedingSegment(offset: Int): IntArray? {
        if (text.length <= 0) return null
        if (offset <= 0) return null
        var end: Int
        // An offset past the end is clamped to the last line of the text.
        if (offset > text.length) end = layoutResult.getLineForOffset(text.length) else {
            end = layoutResult.getLineForOffset(offset)
            if (getLineBoundary(
                    end,
                    LtrDirection
                ) + 1 != offset
            ) end--
        }
        return if (end < 0) null else getRange(
            getLineBoundary(
                end,
                RtlDirection
            ), getLineBoundary(end, LtrDirection) + 1
        )
    }

    /**
     * Gives the line start when the requested direction differs from the paragraph's, and
     * otherwise the last character index. For a left-to-right paragraph, Rtl therefore gives the
     * start and Ltr gives end minus one.
     */
    fun getLineBoundary(lineNum: Int, direction: ResolvedTextDirection?): Int {
        val lineStart = layoutResult.getLineStart(lineNum)
        val paragraphDirection = layoutResult.getParagraphDirection(lineStart)
        return if (direction != paragraphDirection) layoutResult.getLineStart(lineNum) else layoutResult.getLineEnd(
            lineNum
        ) - 1
    }

    fun initialize(text: String, layoutResult: TextLayoutResult) {
        this.text = text
        this.layoutResult = layoutResult
    }

    companion object {
        private var sInstance: TextLineSegmentIterator? = null
        val MaxSegmentLength = 8
        val RtlDirection = ResolvedTextDirection.Rtl
        val LtrDirection = ResolvedTextDirection.Ltr
        val instance: TextLineSegmentIterator
            get() {
                if (sInstance == null) {
                    sInstance = TextLineSegmentIterator()
                }
                return sInstance as TextLineSegmentIterator
            }
    }
}
