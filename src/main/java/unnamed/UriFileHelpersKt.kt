package unnamed

import android.content.Context
import android.net.Uri
import androidx.documentfile.provider.DocumentFile

/**
 * Any exception from DocumentFile.fromSingleUri becomes null, so callers must handle null.
 */
fun Context.tryOpenFile(fileUri: Uri): DocumentFile? {
    return try {
        DocumentFile.fromSingleUri(this, fileUri)
    } catch (e: Exception) {
        null
    }
}

/**
 * Same as tryOpenFile, using DocumentFile.fromTreeUri.
 */
fun Context.tryOpenDocumentFile(fileUri: Uri): DocumentFile? {
    return try {
        DocumentFile.fromTreeUri(this, fileUri)
    } catch (e: Exception) {
        null
    }
}
