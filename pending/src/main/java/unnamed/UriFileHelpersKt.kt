package unnamed

import android.content.Context
import android.net.Uri

/**
 * Any exception from wk0.h becomes null, so callers must handle null.
 */
fun Context.tryOpenFile(fileUri: Uri): wk0? {
    return try {
        val file = wk0.h(this, fileUri)
        file
    } catch (e: Exception) {
        null
    }
}

/**
 * Same as tryOpenFile, using wk0.i.
 */
fun Context.tryOpenDocumentFile(fileUri: Uri): wk0? {
    return try {
        val file = wk0.i(this, fileUri)
        file
    } catch (e: Exception) {
        null
    }
}
