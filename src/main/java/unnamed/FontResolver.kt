package unnamed

import androidx.compose.runtime.State
import androidx.compose.ui.text.font.FontWeight

/**
 * A font family as the font resolver takes it; [Resolver] resolves a family, weight, style and
 * synthesis to the typeface it holds.
 */
class ComposeFontFamily {
    interface Resolver {
        /**
         * fontStyle and fontSynthesis are plain ints, as in FontStyleDefaults and
         * FontSynthesisDefaults, and fontFamily may be null.
         */
        fun resolve(fontFamily: ComposeFontFamily?, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int): State<*>
    }
}

/** Font styles: 0 is normal, the default; 1 is italic. */
class FontStyleDefaults {
    companion object {
        @JvmStatic
        val default: Int = 0
    }
}

/** Font synthesis: the default 0xFFFF lets both weight and style be synthesized. */
class FontSynthesisDefaults {
    companion object {
        @JvmStatic
        val default: Int = 0xFFFF
    }
}
