/*
 * Abstract Android Font that carries a weight and an optional loader, which builds a Typeface from
 * the font either blocking or by suspending.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface

abstract class AndroidFont : Font
{
    interface TypefaceLoader {
        fun loadTypeface(context: Context, font: AndroidFont): Typeface

        suspend fun loadTypefaceAsync(context: Context, font: AndroidFont): Typeface
    }

    final override var weight = 0

    var typefaceLoader: TypefaceLoader? = null
}
