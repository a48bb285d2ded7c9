package com.cynetec.books.widget.page

import android.graphics.Canvas
import android.graphics.Paint
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import unnamed.ChapterRepository
import unnamed.Language
import unnamed.reSegment
import unnamed.NetworkUtil
import unnamed.SettingsProvider
import java.io.File

/**
 * Lays one chapter of a book out in pages for the reader's view (text size, spacing, padding and
 * indent from ReadStyle), and turns them. [pagePos] is the page shown, [chapterPos] its chapter.
 */
class PageLoader(private val book: Book, val chapters: List<Chapter>) {

    /** One page: its lines with the top of each, and the offset in the chapter text where it starts. */
    class TxtPage(val lines: List<String>, val tops: List<Float>, val start: Int, val title: Boolean)

    /** The text of a chapter as the reader shows it and the in-book search reads it. */
    class ContentHelper {
        /** Trims each paragraph, drops empty ones and converts the language when [convert] is set. */
        fun processContent(bookKey: String?, source: String?, content: String, convert: Boolean): String {
            // Both whitespace and the ideographic space U+3000 are trimmed, so the source's own
            // full-width indents go before the reader's indent is added.
            val text = content.split("\n").map { it.trim { c -> c.isWhitespace() || c == '\u3000' } }
                .filter { it.isNotEmpty() }.joinToString("\n")
            if (!convert) return text
            return when (SettingsProvider.getReadStyle().language) {
                Language.simplified -> NetworkUtil.toQueryText(text)
                Language.traditional -> NetworkUtil.toDisplayText(text)
                else -> text
            }
        }
    }

    val contentHelper = ContentHelper()
    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    var pages: List<TxtPage> = emptyList()
        private set
    var chapterPos = 0
        private set
    var pagePos = 0
    private var content: String? = null
    private var width = 0
    private var height = 0
    private var density = 1f

    /** The chapter's cached text (a local book's slice of its file), or null when not fetched. */
    fun getChapterReader(chapter: Chapter): String? {
        val file = ChapterRepository.getChapterFile(chapter)
        if (file.exists()) return file.readText()
        // A local book is sliced from its file with start and end clamped to the text length.
        // start must not exceed end.
        if (!book.isLocal || !File(book.chapterUrl).exists()) return null
        val text = File(book.chapterUrl).readText()
        return text.substring(chapter.start.toInt().coerceIn(0, text.length), chapter.end.toInt().coerceIn(0, text.length))
    }

    /** The view's size in pixels; the open chapter is laid out again. */
    fun prepareDisplay(width: Int, height: Int, density: Float) {
        this.width = width
        this.height = height
        this.density = density
        relayout()
    }

    /** Shows the chapter's text (raw, as fetched) at the page holding the text offset [position]. */
    fun openChapter(pos: Int, text: String?, position: Int) {
        chapterPos = pos
        // The title goes in as the first paragraph, which layoutPages leaves unindented and
        // drawPage draws bold.
        content = text?.let { contentHelper.processContent(book.name + "-" + book.author, book.source, chapters[pos].title + "\n" + it, true) }
            ?.let { if (book.reSeg) reSegment(it, chapters[pos].title) else it }
        relayout(position)
    }

    /** The offset in the chapter text of the page shown (its reading place). */
    val position: Int get() = pages.getOrNull(pagePos)?.start ?: 0

    /** Lays the chapter out again (after a setting changed), keeping the place read. */
    fun relayout(position: Int = this.position) {
        // Without content, nothing is laid out and the pages stay as they were.
        pages = layoutPages(content ?: return)
        // The page chosen is the last one starting at or before position, or 0. With pages at 0,
        // 300 and 620, position 450 gives page 1.
        pagePos = pages.indexOfLast { it.start <= position }.coerceAtLeast(0)
    }

    private fun layoutPages(text: String): List<TxtPage> {
        val style = SettingsProvider.getReadStyle()
        textPaint.textSize = style.readWordSize * density
        textPaint.letterSpacing = style.textLetterSpacing
        val lineWidth = width - (style.paddingLeft + style.paddingRight) * density
        // For example, a text size of 40 with lineMultiplier 1 gives a line height of 60.
        val lineHeight = textPaint.textSize * (1 + style.lineMultiplier / 2)
        val paragraphGap = if (style.isTightCom) 0f else textPaint.textSize * style.paragraphSize
        val pageHeight = height - (style.paddingTop + style.paddingBottom) * density
        // SCROLL shows the whole chapter as one page that the view scrolls.
        val scroll = style.pageMode == PageMode.SCROLL
        val indent = "\u3000".repeat(style.intent)
        val result = ArrayList<TxtPage>()
        var lines = ArrayList<String>()
        var tops = ArrayList<Float>()
        var used = 0f
        var pageStart = 0
        var offset = 0
        text.split("\n").forEachIndexed { index, paragraph ->
            var rest = if (index == 0) paragraph else indent + paragraph
            var restStart = offset
            while (rest.isNotEmpty()) {
                // A page breaks only when the next line won't fit and the page already holds a
                // line, so no page is ever empty, even one shorter than a line.
                if (!scroll && used + lineHeight > pageHeight && lines.isNotEmpty()) {
                    result.add(TxtPage(lines, tops, pageStart, result.isEmpty()))
                    lines = ArrayList()
                    tops = ArrayList()
                    used = 0f
                    pageStart = restStart
                }
                // The width is floored at one text size, and at least one character is taken each
                // time, so the loop always ends.
                val count = textPaint.breakText(rest, true, lineWidth.coerceAtLeast(textPaint.textSize), null).coerceAtLeast(1)
                lines.add(rest.substring(0, count))
                tops.add(used)
                rest = rest.substring(count)
                restStart += count
                used += lineHeight
            }
            used += paragraphGap
            // The + 1 counts the newline that split removed.
            offset += paragraph.length + 1
        }
        // The last, partly filled page is kept. title is true only for the first page.
        if (lines.isNotEmpty()) result.add(TxtPage(lines, tops, pageStart, result.isEmpty()))
        return result
    }

    /** Turns to the next page of the chapter; false at its last page. */
    fun next(): Boolean {
        // Turning stops at the chapter's end, and the caller moves to the next chapter.
        if (pagePos + 1 >= pages.size) return false
        pagePos++
        return true
    }

    /** Turns to the previous page of the chapter; false at its first page. */
    fun prev(): Boolean {
        if (pagePos <= 0) return false
        pagePos--
        return true
    }

    /** The height of the laid out chapter in pixels (the SCROLL mode's page). */
    fun contentHeight(): Int {
        val style = SettingsProvider.getReadStyle()
        // This uses the top of the first page's last line, since SCROLL lays out one page. Two
        // text sizes and the paddings are added below it.
        val top = pages.firstOrNull()?.tops?.lastOrNull() ?: 0f
        return (top + textPaint.textSize * 2 + (style.paddingTop + style.paddingBottom) * density).toInt()
    }

    /** Draws the page shown, in the given text colour. */
    fun drawPage(canvas: Canvas, color: Int) {
        val style = SettingsProvider.getReadStyle()
        val page = pages.getOrNull(pagePos) ?: return
        textPaint.color = color
        page.lines.forEachIndexed { i, line ->
            textPaint.isFakeBoldText = page.title && i == 0
            // The baseline is the top padding plus the line's top minus ascent, and ascent is
            // negative.
            canvas.drawText(line, style.paddingLeft * density, style.paddingTop * density - textPaint.ascent() + page.tops[i], textPaint)
        }
        // Bold is reset so that later drawing with this paint is not bold.
        textPaint.isFakeBoldText = false
    }
}
