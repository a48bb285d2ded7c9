/*
 * Builds a Glide request for an image path. Null, empty and http-prefixed paths, in any letter
 * case, go to Glide as strings. Any other path is wrapped in a File, and the plain string is used
 * as a fallback if that throws.
 */
package unnamed

import android.content.Context
import android.graphics.drawable.Drawable
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import java.io.File

public object ImageLoaders {

    public fun loadImage(context: Context, path: String?): RequestBuilder<Drawable> {
        return when {
            path.isNullOrEmpty() -> Glide.with(context).load(path)
            path.startsWith("http", ignoreCase = true) -> Glide.with(context).load(path)
            else -> {
                try {
                    Glide.with(context).load(File(path))
                } catch (e: Exception) {
                    Glide.with(context).load(path)
                }
            }
        }
    }
}
