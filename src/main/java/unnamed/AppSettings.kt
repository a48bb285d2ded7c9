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
}
