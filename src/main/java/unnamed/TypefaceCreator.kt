/*
 * Derives a Typeface from a base typeface with a given weight and italic flag.
 */
package unnamed

import android.graphics.Typeface

internal object TypefaceCreator {
    fun createTypeface(
        typeface: Typeface,
        finalFontWeight: Int,
        finalFontStyle: Boolean
    ): Typeface {
        return Typeface.create(typeface, finalFontWeight, finalFontStyle)
    }
}
