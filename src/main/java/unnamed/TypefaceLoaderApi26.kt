package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.annotation.RequiresApi

/**
 * Loads a resource font, from API 26 on.
 */
@RequiresApi(26)
object TypefaceLoaderApi26 {
    /**
     * Resources.getFont needs API 26. It throws Resources.NotFoundException when resId names no
     * resource.
     */
    fun load(context: Context, font: ResourceFont): Typeface = context.resources.getFont(font.resId)
}
