package unnamed

import android.Manifest
import android.os.Build
import com.cynetec.books.application.App

/**
 * The app's fixed values: its code for the settings, the permissions that adding a local book
 * needs, and the folders of the chapter cache (as ChapterRepository keeps it) and of exports.
 */
object AppConstants {
    const val APP_CODE = "books"

    @JvmField
    val BOOK_CACHE_DIR = App.getInstance().filesDir.path + "/chapters/"

    @JvmField
    val EXPORT_DIR = (App.getInstance().getExternalFilesDir(null) ?: App.getInstance().filesDir).path + "/export/"

    /** Storage before Android 13; after it a picked document needs no permission. */
    @JvmStatic
    fun getStoragePermissions(): Array<String> =
        if (Build.VERSION.SDK_INT < 33) arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE) else emptyArray()
}
