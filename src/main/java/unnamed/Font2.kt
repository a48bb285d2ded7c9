package unnamed

import android.content.Context
import android.graphics.Typeface

abstract class Font2 : Font
{
    interface TypefaceLoader {
        fun loadTypeface(context: Context, font: Font2): Typeface

        suspend fun loadTypefaceAsync(context: Context, font: Font2): Typeface
    }

    // Final and starting at 0, so subclasses cannot override it.
    final override var weight = 0

    // Null until assigned.
    var typefaceLoader: TypefaceLoader? = null
}
