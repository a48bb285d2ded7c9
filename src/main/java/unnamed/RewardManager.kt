package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import com.cynetec.books.application.App
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Shows a rewarded video and grants ad-free time only when the video pays its reward. The end of
 * the ad-free time is kept as rewardLastTime (formatted with dateFormat) in its own preferences.
 */
object RewardManager {

    /** Minutes of ad-free time that one watched video grants. */
    const val REMOVE_AD_TIME = 30

    /** Ad-free time never adds up beyond this many minutes from now. */
    const val MAX_REMOVE = 24 * 60

    /**
     * Stored ends have second precision, so the milliseconds of a granted end are dropped.
     */
    @JvmField
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)

    interface RewardCallback {
        fun onReward(minutes: Int)
    }

    class RewardState(val removeAdTime: Int, val totalRemove: Int, val maxRemove: Int)

    class Store(private val context: Context) {
        private val prefs get() = context.getSharedPreferences("reward", Context.MODE_PRIVATE)

        fun getString(key: String): String = prefs.getString(key, "") ?: ""

        fun putString(key: String, value: String) = prefs.edit().putString(key, value).apply()
    }

    @JvmStatic
    fun get() = Store(App.getInstance())

    /**
     * The end of the ad-free time in ms, 0 when none was granted or the value does not parse. An
     * end further than MAX_REMOVE minutes ahead was not granted here (a changed date) and reads as 0.
     */
    @JvmStatic
    fun endTime(): Long = try {
        val end = dateFormat.parse(get().getString("rewardLastTime"))!!.time
        // With MAX_REMOVE at 1440, an end more than 86,401,000 ms ahead reads as 0. The extra 1000
        // ms is slack over the cap.
        if (end - System.currentTimeMillis() > MAX_REMOVE * 60_000L + 1000) 0L else end
    } catch (_: Exception) {
        // This is also reached when nothing has been stored yet.
        0L
    }

    @JvmStatic
    fun isAdFree() = endTime() > System.currentTimeMillis()

    /** totalRemove is the ad-free time left, in whole minutes. */
    @JvmStatic
    fun rewardState(): RewardState {
        // An end in the past clamps to 0, and minutes round down. For example, 89,999 ms left
        // gives 1.
        val left = (endTime() - System.currentTimeMillis()).coerceAtLeast(0) / 60_000
        return RewardState(REMOVE_AD_TIME, left.toInt(), MAX_REMOVE)
    }

    /** Adds minutes to the time left (or to now), capped at MAX_REMOVE minutes from now. */
    private fun grant(minutes: Int) {
        val now = System.currentTimeMillis()
        // An end that has passed counts from now. For example, 10 minutes left plus 30 gives 40,
        // while 1430 left plus 30 is capped at 1440 from now.
        val end = minOf(maxOf(endTime(), now) + minutes * 60_000L, now + MAX_REMOVE * 60_000L)
        get().putString("rewardLastTime", dateFormat.format(Date(end)))
    }

    @JvmStatic
    fun showRewardVideo(activity: Activity, callback: RewardCallback) {
        if (!AdService.isInitialized()) {
            // The ad SDK is initialized on demand, before the first request.
            AdsInitializer.init(activity.application)
        }
        AdService.request(activity, true, object : AdService.Listener {
            override fun onAd(ad: View) {}

            override fun onReward(amount: Int) {
                // Time is granted only when the reward is paid, not when the ad merely shows. It
                // is always REMOVE_AD_TIME, whatever amount the ad reports.
                grant(REMOVE_AD_TIME)
                callback.onReward(REMOVE_AD_TIME)
            }

            override fun onNoAd(reason: String) {
                ToastUtils.showShort("暫時沒有可觀看的影片，請稍後再試")
            }
        })
    }
}
