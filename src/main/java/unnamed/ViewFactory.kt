/*
 * Turns marked-up text into a styled SpannableStringBuilder and puts it on a TextView. parse
 * splits the input into tag matches and the plain text between them, which parseMentions turns
 * into links. Each styling call covers only the last appended segment: appendSegment records its
 * length in textLength, and start and end derive the span range from it. So every apply call has
 * to follow the append of the text it styles. Factory.createView skips all of this and returns
 * null when the text contains none of '@', '<' or ';'.
 */
package unnamed

import android.content.Context
import android.graphics.Color
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.TextView
import java.util.regex.Pattern

class ViewFactory {
    var hasLinks = false
    /**
     * Holds the length of the latest segment only, not the total.
     */
    var textLength = 0

    /**
     * For example, a builder of 10 characters after appending "abc" gives start 7 and end 10.
     */
    val start get() = builder.length - textLength
    val end get() = builder.length
    val builder = SpannableStringBuilder()

    val markupPattern by lazy {
        // Group 1 is the tag content and group 2 the text; the closing tag can be any single
        // character and is not checked against the opening one.
        Pattern.compile("<([^<>]+)>([^<>]+)</.>") // <c#>text</c>
    }

    val mentionPattern by lazy {
        // A mention runs up to the next whitespace, so trailing punctuation becomes part of it.
        Pattern.compile("@[^\\s]+") // @A or @A::B
    }

    var linkFilter: ((String) -> Boolean)? = null

    fun applyTo(view: TextView): ViewFactory {
        view.text = builder
        // Without LinkMovementMethod the ClickableSpans in the text would not get clicks.
        if (hasLinks) view.movementMethod = LinkMovementMethod.getInstance()
        return this
    }

    fun applyTag(tag: String, setting: String) {
        // Tag and setting are joined and then split on ';', with the first character of each part
        // as key: tag "c" with setting "r;b" gives c("r") and b(""). An empty part throws in
        // substring, but its own applyTagSafely catches that, so the remaining parts still apply.
        if (';' in setting) {
            val cmp = tag + setting
            for (subTag in cmp.split(';')) {
                val key = subTag.substring(0, 1)
                val value = subTag.substring(1)
                applyTagSafely(key, value)
            }
            return
        }

        when (tag) {
            "s" -> applyRelativeSize(setting)
            "c" -> applyColor(setting)
            "a" -> applyLink(setting)
            "b" -> applyBold()
        }
    }

    fun parse(txt: CharSequence): ViewFactory {
        val sanitized = if (";;" in txt) {
            // Every ";;" becomes a line break before tags are matched.
            txt.replace(";;".toRegex(), "\n")
        } else {
            txt
        }
        val matcher = markupPattern.matcher(sanitized)
        var lastEnd = 0
        while (matcher.find()) {
            val tagGroup = matcher.group(1)
            val plainTextGroup = matcher.group(2)
            val key = tagGroup.substring(0, 1)
            // A one-character tag takes the text itself as its value, so "<a>x</a>" links "x" to
            // "x", while "<cr>hi</c>" colors "hi" with "r".
            val value = if (tagGroup.length > 1) tagGroup.substring(1) else plainTextGroup

            val tagStart = matcher.start()
            if (tagStart > lastEnd) { // mentions or text
                parseMentions(sanitized.subSequence(lastEnd, tagStart).toString())
            }
            append(plainTextGroup)
            applyTagSafely(key, value)

            lastEnd = matcher.end()
        }
        // lastEnd is still 0 only when nothing matched, so the whole text goes through mention
        // parsing.
        if (1 > lastEnd) { // no markup matched
            parseMentions(sanitized)
        } else if (sanitized.length > lastEnd) {
            parseMentions(sanitized.subSequence(lastEnd, sanitized.length).toString())
        }
        return this
    }

    /**
     * Bad values such as a non-numeric size or an unparsable color are printed and skipped, so the
     * rest of the text still renders.
     */
    fun applyTagSafely(key: String, value: String) {
        try {
            applyTag(key, value)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun parseMentions(text: CharSequence): ViewFactory {
        if ('@' !in text) {
            return append(text)
        }
        val matcher = mentionPattern.matcher(text)
        var lastEnd = 0
        while (matcher.find()) {
            val matchGroup = matcher.group(0) ?: "@"
            val groupNoAt = matchGroup.substring(1)

            val linkText: String
            val linkAction: String
            // "@name::act" shows "name" and opens "act"; any chunks after the second are dropped.
            // Without "::" a fixed label is shown and opens the whole mention.
            if ("::" in groupNoAt) {
                val innerChunks = groupNoAt.split("::")
                linkText = innerChunks[0]
                linkAction = innerChunks[1]
            } else {
                linkText = "「按此查看」"
                linkAction = groupNoAt
            }

            // The label is appended last, so applyLink styles only the label.
            append(text.subSequence(lastEnd, matcher.start()))
            append(linkText)
            applyLink(linkAction)
            lastEnd = matcher.end()
        }
        return append(text.subSequence(lastEnd, text.length))
    }

    fun appendSegment(text: CharSequence): ViewFactory {
        builder.append(text)
        textLength = text.length
        return this
    }

    fun applyBlueSpan(start: Int, end: Int) {
        builder.setSpan(
            ForegroundColorSpan(Color.BLUE),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun append(text: CharSequence) = appendSegment(text)

    fun applyBold(): ViewFactory {
        builder.setSpan(
            StyleSpan(android.graphics.Typeface.BOLD),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    /**
     * Strings longer than 3 characters go to Color.parseColor, which throws on bad input; unknown
     * shorter strings get the same value as "r".
     */
    fun applyColor(color: String): ViewFactory {
        builder.setSpan(
            ForegroundColorSpan(
                when (color) {
                    "r" -> -0x10000
                    "g" -> -15828467
                    "b" -> -0xffff01
                    "y" -> -0x100
                    "m" -> -0xff01
                    "w" -> -0x1
                    "t" -> 0
                    else -> if (color.length > 3) Color.parseColor(color) else -0x10000
                }
            ),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    fun applyLink(link: String): ViewFactory {
        hasLinks = true
        // hasLinks makes applyTo install the movement method; the span gets both a blue color and
        // the click handler.
        val linkSpan = createLinkSpan(link, this)
        applyBlueSpan(start, end)
        builder.setSpan(linkSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return this
    }

    fun applyRelativeSize(size: String): ViewFactory {
        builder.setSpan(
            RelativeSizeSpan(size.toFloat()),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        return this
    }

    fun createLinkSpan(target: String, viewFactory: ViewFactory): ClickableSpan =
        LinkSpan(viewFactory, target)

    class LinkSpan(
        private val viewFactory: ViewFactory,
        private val target: String
    ) : ClickableSpan() {
        override fun onClick(view: View) {
            // A linkFilter returning true consumes the click, so no action runs.
            if (viewFactory.linkFilter?.invoke(target) == true) return
            // Any target starting with "http", including "https", opens as a URL; any other target
            // goes through ActionDispatcher with the view's context.
            if (target.startsWith("http")) {
                ActionDispatcher.openUrl(target)
            } else {
                val ctx = view.context
                ActionDispatcher.initWithContext(ctx).openLink(target)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
        }
    }

    companion object Factory {
        fun createView(text: CharSequence, ctx: Context): TextView? {
            if (
                '@' !in text &&
                '<' !in text &&
                ';' !in text
            ) {
                // A null result lets createViewOrPlain fall back to an unstyled TextView.
                return null
            }
            return TextView(ctx).apply {
                ViewFactory().parse(text).applyTo(this)
            }
        }

        fun createViewOrPlain(text: CharSequence, ctx: Context): TextView {
            return createView(text, ctx) ?: TextView(ctx).apply {
                setText(text)
            }
        }
    }
}
