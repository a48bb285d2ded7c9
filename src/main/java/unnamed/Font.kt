package unnamed

import androidx.compose.ui.text.font.FontStyle

/**
 * A font: its weight (a FontWeight, or the plain number that AndroidFont keeps), its style and how
 * it is loaded.
 */
interface Font {
    /**
     * Typed Any because it holds either a FontWeight or a plain number; callers must check which.
     */
    val weight: Any
    val style: FontStyle
    val loadingStrategy: FontLoadingStrategy
}

/** A family of fonts. */
class FontListFontFamily(val fonts: List<Font>)

/** Makes a family of one font. */
object FontFamilies {
    fun of(font: Font): FontListFontFamily = FontListFontFamily(listOf(font))
}
