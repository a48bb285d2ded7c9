package unnamed

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile

/**
 * Any exception from DocumentFile.fromSingleUri becomes null, so callers must handle null.
 */
fun Context.tryOpenFile(fileUri: Uri): DocumentFile? {
    return try {
        val file = DocumentFile.fromSingleUri(this, fileUri)
        file
    } catch (e: Exception) {
        null
    }
}

/**
 * Same as tryOpenFile, using DocumentFile.fromTreeUri.
 */
fun Context.tryOpenDocumentFile(fileUri: Uri): DocumentFile? {
    return try {
        val file = DocumentFile.fromTreeUri(this, fileUri)
        file
    } catch (e: Exception) {
        null
    }
}
