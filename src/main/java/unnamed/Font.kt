package unnamed

import androidx.compose.ui.text.font.FontStyle

/**
 * A font: its weight (a FontWeight, or the plain number that Font2 keeps), its style and how it is
 * loaded.
 */
interface Font {
    val weight: Any
    val style: FontStyle
    val loadingStrategy: FontLoadingStrategy
}

/** A family of fonts. */
class u01(val fonts: List<Font>)

/** Makes a family of one font. */
object w01 {
    fun b(font: Font): u01 = u01(listOf(font))
}
