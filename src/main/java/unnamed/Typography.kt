/*
 * Holds thirteen named text styles, from headings h1–h6 through overline, as one typography set.
 * The secondary constructor supplies a default weight, size and letter spacing for each style. It
 * also gives every style that names no font family the shared defaultFontFamily before delegating.
 * The primary constructor stores its arguments as given. Equality, hashing and toString are
 * written out over all thirteen styles.
 */
package unnamed

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/**
 * Calls that pass all thirteen styles positionally match this primary constructor, because the
 * secondary one needs a FontFamily first, so they skip the font-family fill-in.
 */
class Typography(
    val h1: TextStyle,
    val h2: TextStyle,
    val h3: TextStyle,
    val h4: TextStyle,
    val h5: TextStyle,
    val h6: TextStyle,
    val subtitle1: TextStyle,
    val subtitle2: TextStyle,
    val body1: TextStyle,
    val body2: TextStyle,
    val button: TextStyle,
    val caption: TextStyle,
    val overline: TextStyle,
) {

    /**
     * Calls that omit a style or pass defaultFontFamily resolve here; e.g.
     * Typography(defaultFontFamily = FontFamily.Serif) yields h1 as Light, 96.sp with -1.5.sp
     * letter spacing in Serif, while an h1 passed with its own font family keeps it.
     */
    constructor(
        defaultFontFamily: FontFamily = FontFamily.Default,
        h1: TextStyle = TextStyle(
            fontWeight = FontWeight.Light,
            fontSize = 96.sp,
            letterSpacing = (-1.5).sp,
        ),
        h2: TextStyle = TextStyle(
            fontWeight = FontWeight.Light,
            fontSize = 60.sp,
            letterSpacing = (-0.5).sp,
        ),
        h3: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 48.sp,
            letterSpacing = 0.sp,
        ),
        h4: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 34.sp,
            letterSpacing = 0.25.sp,
        ),
        h5: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 24.sp,
            letterSpacing = 0.sp,
        ),
        h6: TextStyle = TextStyle(
            fontWeight = FontWeight.Medium,
            fontSize = 20.sp,
            letterSpacing = 0.15.sp,
        ),
        subtitle1: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = 0.15.sp,
        ),
        subtitle2: TextStyle = TextStyle(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            letterSpacing = 0.1.sp,
        ),
        body1: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 16.sp,
            letterSpacing = 0.5.sp,
        ),
        body2: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 14.sp,
            letterSpacing = 0.25.sp,
        ),
        button: TextStyle = TextStyle(
            fontWeight = FontWeight.Medium,
            fontSize = 14.sp,
            letterSpacing = 1.25.sp,
        ),
        caption: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 12.sp,
            letterSpacing = 0.4.sp,
        ),
        overline: TextStyle = TextStyle(
            fontWeight = FontWeight.Normal,
            fontSize = 10.sp,
            letterSpacing = 1.5.sp,
        ),

    ) : this(
        h1.withDefaultFontFamily(defaultFontFamily),
        h2.withDefaultFontFamily(defaultFontFamily),
        h3.withDefaultFontFamily(defaultFontFamily),
        h4.withDefaultFontFamily(defaultFontFamily),
        h5.withDefaultFontFamily(defaultFontFamily),
        h6.withDefaultFontFamily(defaultFontFamily),
        subtitle1.withDefaultFontFamily(defaultFontFamily),
        subtitle2.withDefaultFontFamily(defaultFontFamily),
        body1.withDefaultFontFamily(defaultFontFamily),
        body2.withDefaultFontFamily(defaultFontFamily),
        button.withDefaultFontFamily(defaultFontFamily),
        caption.withDefaultFontFamily(defaultFontFamily),
        overline.withDefaultFontFamily(defaultFontFamily),

    )

    /**
     * Compares the thirteen styles by value, one by one in declaration order, returning false at
     * the first that differs.
     */
    override fun equals(other: Any?): Boolean {
        // A same-instance shortcut and a type check come first, so field comparisons only run
        // against another Typography.
        if (this === other) return true
        if (other !is Typography) return false

        if (h1 != other.h1) return false
        if (h2 != other.h2) return false
        if (h3 != other.h3) return false
        if (h4 != other.h4) return false
        if (h5 != other.h5) return false
        if (h6 != other.h6) return false
        if (subtitle1 != other.subtitle1) return false
        if (subtitle2 != other.subtitle2) return false
        if (body1 != other.body1) return false
        if (body2 != other.body2) return false
        if (button != other.button) return false
        if (caption != other.caption) return false
        if (overline != other.overline) return false

        return true
    }

    /**
     * Combines the style hashes in the same order equals compares them, multiplying by 31 at each
     * step, so equal typographies hash alike; e.g. hashes 1 and 2 for h1 and h2 would give 31 × 1
     * + 2 = 33 before h3 is folded in.
     */
    override fun hashCode(): Int {
        var result = h1.hashCode()
        result = 31 * result + h2.hashCode()
        result = 31 * result + h3.hashCode()
        result = 31 * result + h4.hashCode()
        result = 31 * result + h5.hashCode()
        result = 31 * result + h6.hashCode()
        result = 31 * result + subtitle1.hashCode()
        result = 31 * result + subtitle2.hashCode()
        result = 31 * result + body1.hashCode()
        result = 31 * result + body2.hashCode()
        result = 31 * result + button.hashCode()
        result = 31 * result + caption.hashCode()
        result = 31 * result + overline.hashCode()
        // The running result may overflow Int, which Kotlin wraps silently; only consistency with
        // equals matters.
        return result
    }

    /**
     * Names every style with its property name and prints each through TextStyle's own toString.
     */
    override fun toString(): String {
        return "Typography(h1=$h1, h2=$h2" +
                ", h3=$h3, h4=$h4, h5=$h5" +
                ", h6=$h6, subtitle1=$subtitle1, subtitle2=$subtitle2" +
                ", body1=$body1, body2=$body2" +
                ", button=$button, caption=$caption, overline=$overline)"
    }
}

/** This style, with [default] as its font family when it names none. */
private fun TextStyle.withDefaultFontFamily(default: FontFamily): TextStyle =
    if (fontFamily != null) this else copy(fontFamily = default)
