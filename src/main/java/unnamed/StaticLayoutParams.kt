/*
 * Immutable bundle of Android text-layout settings that are checked once at construction.
 */
package unnamed

import android.text.Layout
import android.text.TextDirectionHeuristic
import android.text.TextPaint
import android.text.TextUtils

class StaticLayoutParams(
    val text: CharSequence,
    val start: Int,
    val end: Int,
    val paint: TextPaint,
    val width: Int,
    val textDir: TextDirectionHeuristic,
    val alignment: Layout.Alignment,
    val maxLines: Int,
    val ellipsize: TextUtils.TruncateAt?,
    val ellipsizedWidth: Int,
    val lineSpacingMultiplier: Float,
    val lineSpacingExtra: Float,
    val justificationMode: Int,
    val includePadding: Boolean,
    val useFallbackLineSpacing: Boolean,
    val breakStrategy: Int,
    val hyphenationFrequency: Int,
    val leftIndents: IntArray?,
    val rightIndents: IntArray?,
) {
    /**
     * The range start..end must lie inside text, so text of length 5 accepts start 2 with end 5
     * but not end 6. maxLines, the two widths and the spacing multiplier must not be negative, and
     * any violation throws IllegalArgumentException.
     */
    init {
        require(start >= 0 && start <= end)
        require(end >= 0 && end <= text.length)
        require(maxLines >= 0)
        require(width >= 0)
        require(ellipsizedWidth >= 0)
        require(lineSpacingMultiplier >= 0.0f)
    }
}
