/*
 * Wraps a resource id in a ResourceFont, with Normal weight and style and Blocking loading by
 * default. toFontFamily turns a single font into a family.
 */
package unnamed

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

fun createFont(
    resId: Int, weight: FontWeight = FontWeight.Normal, style: FontStyle = FontStyle.Normal,
    loadingStrategy: FontLoadingStrategy = FontLoadingStrategy.Blocking
): Font {
    return ResourceFont(resId, weight, style, loadingStrategy)
}

fun Font.toFontFamily(): FontListFontFamily {
    return FontFamilies.of(this)
}
