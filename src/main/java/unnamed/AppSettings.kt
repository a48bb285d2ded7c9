package unnamed

import android.content.Context
import android.content.SharedPreferences
import com.cynetec.books.application.App

/**
 * The app's settings, kept in SharedPreferences.
 */
object AppSettings {
    /** The object itself, for the Java callers. */
    @JvmField
    val instance = this

    /**
     * A getter, so each access fetches the preferences again and nothing is cached here.
     */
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
    fun getLaunchCount(): Long = prefs.getLong("launchCount", 0L)

    /** The same count, under the name that the update check reads. */
    @JvmStatic
    fun getUsageCount(): Long = getLaunchCount()

    /** Stores the count of starts (AppMain.initApp counts one per start). */
    @JvmStatic
    fun setLaunchCount(count: Long) = prefs.edit().putLong("launchCount", count).apply()

    /** Set once the old-format bookshelf has been imported. */
    @JvmStatic
    fun setBookshelfImported(imported: Boolean) = prefs.edit().putBoolean("bookshelfImported", imported).apply()

    /** The page that shared texts link to. */
    @JvmStatic
    fun getShareUrl(): String = prefs.getString("shareUrl", "")!!

    /** The base URL of the app's own server (feedback); a setting, so that it can point here. */
    @JvmStatic
    fun serverUrl(): String = prefs.getString("serverUrl", "http://127.0.0.1:8098")!!

    /** The values that AppMain.initApp sets at each start: the app's identity, addresses and ad setup. */
    private fun put(key: String, value: Any) = prefs.edit().putString(key, value.toString()).apply()

    /**
     * All of these store strings, numbers included; for example, version code 42 is stored as
     * "42". Read them with getString, because getInt on these keys throws.
     */
    fun init(ctx: Context, appCode: String) = put("appCode", appCode)
    fun setAppType(type: Int) = put("appType", type)
    fun setAppName(name: String) = put("appName", name)
    fun setDisplayName(name: String) = put("displayName", name)
    fun setVersionCode(code: Int) = put("versionCode", code)
    fun setChannel(channel: String) = put("channel", channel)
    fun setBaseUrl(url: String) = put("baseUrl", url)
    fun setWebUrl(url: String) = put("webUrl", url)
    fun setApiUrl(url: String) = put("apiUrl", url)
    fun setShareText(text: String) = put("shareText", text)
    fun setAdUnitId(id: String) = put("adUnitId", id)
    fun setAdType(type: Int) = put("adType", type)
    /**
     * A null password is stored as "", so the key is present after this call.
     */
    fun setPassword(password: String?) = put("password", password ?: "")
}
