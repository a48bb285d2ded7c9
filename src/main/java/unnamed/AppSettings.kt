package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.cynetec.books.application.App

/**
 * The app's settings, kept in SharedPreferences.
 */
object AppSettings {

    private val prefs: SharedPreferences
        get() = App.getInstance().getSharedPreferences("app_settings", Context.MODE_PRIVATE)

    /** When set, screens that may be redirected close as soon as they open. */
    @JvmStatic
    fun isRestricted(): Boolean = prefs.getBoolean("restricted", false)

    /** Whether the splash screen shows again when the app returns from the background. */
    @JvmStatic
    fun showSplashOnResume(): Boolean = prefs.getBoolean("splashOnResume", true)

    /** How many times the app has started; update checks wait for a few starts. */
    @JvmStatic
    fun getUsageCount(): Int = prefs.getInt("usageCount", 0)

    /** Counts one start of the app. */
    @JvmStatic
    fun incrementUsageCount() = prefs.edit().putInt("usageCount", getUsageCount() + 1).apply()

    /** Set once the old-format bookshelf has been imported. */
    @JvmStatic
    fun setBookshelfImported(imported: Boolean) = prefs.edit().putBoolean("bookshelfImported", imported).apply()

    /** The page that shared texts link to. */
    @JvmStatic
    fun getShareUrl(): String = prefs.getString("shareUrl", "")!!

    /** The base URL of the app's own server (feedback); a setting, so that it can point here. */
    @JvmStatic
    fun serverUrl(): String = prefs.getString("serverUrl", "http://127.0.0.1:8090")!!
}
