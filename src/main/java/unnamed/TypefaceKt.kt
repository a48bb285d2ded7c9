/*
 * Resolves a ResourceFont to a Typeface, using TypefaceLoaderApi26 from API 26 on and
 * ResourcesCompat.getFont below that. loadTypefaceAsync runs the resolution on the IO dispatcher,
 * and loadTypeface simply delegates to it.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import android.os.Build
import androidx.core.content.res.ResourcesCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun resolveTypeface(font: ResourceFont, context: Context ): Typeface = font.createTypeface(context);

suspend fun loadTypefaceAsync(font: ResourceFont, context: Context): Typeface = withContext(Dispatchers.IO) { resolveTypeface(font,context) };
suspend fun loadTypeface(font: ResourceFont, context: Context): Typeface = loadTypefaceAsync(font,context);

fun ResourceFont.createTypeface(context: Context): Typeface {
    return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        TypefaceLoaderApi26.load(context, this);
    } else {
        // A null result from getFont makes the !! throw NullPointerException.
        ResourcesCompat.getFont(context, resId)!!;
    }
}
