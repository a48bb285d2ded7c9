/*
 * Splits laid-out text into page-sized offset ranges for stepping forward or backward, where one
 * page is as tall as the semantics node's bounds in root. One shared instance comes from
 * obtainInstance, and initialize must run before either range method, since those read the
 * lateinit layout result and node. Each range method maps an offset to a line, moves one page
 * height down or up, and snaps the far end to a line edge chosen by paragraph direction.
 */
package unnamed

import android.graphics.Rect
import kotlin.math.roundToInt
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.style.ResolvedTextDirection as LayoutDirection

class PageTextSegmentIterator private constructor() : TextSegmentIterator() {
    companion object {
        private val rtlDirection: LayoutDirection = LayoutDirection.Rtl
        private val ltrDirection: LayoutDirection = LayoutDirection.Ltr
        private var instance: PageTextSegmentIterator? = null

        /**
         * Creates the instance on the first call and returns that same object on every later call.
         */
        fun obtainInstance(): PageTextSegmentIterator {
            if (instance == null) {
                instance = PageTextSegmentIterator()
            }
            return instance!!
        }
    }

    private lateinit var node: SemanticsNode
    private lateinit var layoutResult: TextLayoutResult
    private var bounds: Rect = Rect()

    override fun getNextPageRange(current: Int): IntArray? {
        if (element.length <= 0) return null
        if (current >= element.length) return null
        // One page is as tall as the node on screen
        val pageHeight = try {
            node.boundsInRoot.height.roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        val n = 0.coerceAtLeast(current)
        val endLine = layoutResult.getLineForOffset(n)
        val end = layoutResult.getLineTop(endLine)
        // When the target is not above the last line's top, the page runs through the last line.
        val nextEnd = if (end + pageHeight < layoutResult.getLineTop(layoutResult.lineCount - 1)) {
            layoutResult.getLineForVerticalPosition(end + pageHeight)
        } else {
            layoutResult.lineCount
        }
        return segmentRange(n, findLineEdge(nextEnd - 1, ltrDirection) + 1)
    }

    override fun getPreviousPageRange(current: Int): IntArray? {
        if (element.length <= 0) return null
        if (current <= 0) return null
        // One page is as tall as the node on screen
        val pageHeight = try {
            node.boundsInRoot.height.roundToInt()
        } catch (e: IllegalStateException) {
            return null
        }
        val n = element.length.coerceAtMost(current)
        val endLine = layoutResult.getLineForOffset(n)
        val top = layoutResult.getLineTop(endLine)
        val nextTop = if (top - pageHeight > 0) {
            layoutResult.getLineForVerticalPosition(top - pageHeight)
        } else {
            0
        }
        // At the very end of the text, the start line moves down by one unless it is already
        // endLine.
        val nextTopAdjusted = if (n == element.length && nextTop < endLine) {
            nextTop + 1
        } else {
            nextTop
        }
        val nextBegin = findLineEdge(nextTopAdjusted, rtlDirection)
        return segmentRange(nextBegin, n)
    }

    // Last offset of the line when its paragraph runs in the given direction, else its first offset
    private fun findLineEdge(lineNumber: Int, direction: LayoutDirection): Int {
        return if (direction == layoutResult.getParagraphDirection(layoutResult.getLineStart(lineNumber))) {
            layoutResult.getLineEnd(lineNumber) - 1
        } else {
            layoutResult.getLineStart(lineNumber)
        }
    }

    /**
     * Passes the text to initText and stores the layout and node that the page math reads.
     */
    fun initialize(text: String, layoutResult: TextLayoutResult, node: SemanticsNode) {
        initText(text)
        this.layoutResult = layoutResult
        this.node = node
    }
}
