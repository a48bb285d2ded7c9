package unnamed

import android.app.Activity
import android.view.View
import io.reactivex.Observable

/**
 * Decides where ads show and asks the ad service (the stand-in in stubs/ads) for them. Each slot
 * ("find": the list of a find category) has an AdBean: status above 0 turns it on, and interval is
 * the minutes that pass before the slot shows another ad. No ad shows during ad-free time.
 */
object AdManager {

    class AdConfig(val find: AdBean)

    /** The ad switch: on unless ad-free time (RewardManager) runs. */
    class AdSwitch {
        fun fetch(callback: ResultCallback<Boolean>) {
            // Emits once, at subscribe time, so ad-free time that starts or ends later does not
            // change this result.
            Observable.just(!RewardManager.isAdFree()).subscribe(callback)
        }
    }

    interface AdCallback {
        fun onAdLoaded(ad: View)
    }

    /**
     * Every slot uses status 1 and a 10-minute interval.
     */
    private val adConfig = AdConfig(AdBean(1, 10))

    /**
     * Kept only in memory, so the interval waits reset when the process restarts.
     */
    private val lastShown = HashMap<String, Long>()

    @JvmStatic
    fun getAdConfig() = adConfig

    @JvmStatic
    fun getAdSwitch() = AdSwitch()

    @JvmStatic
    fun isAdEnabled(slot: String, bean: AdBean?): Boolean {
        if (bean == null || bean.status <= 0 || RewardManager.isAdFree()) {
            return false
        }
        // A slot that has not shown an ad yet is enabled at once.
        val last = lastShown[slot] ?: return true
        // Example: an interval of 10 means 600,000 ms must pass since this slot's last ad.
        return System.currentTimeMillis() - last >= bean.interval * 60_000L
    }

    /** type 1 is a list ad; the callback gets its view only when the service serves one. */
    @JvmStatic
    fun showAd(activity: Activity, type: Int, callback: AdCallback, slot: String) {
        if (!AdService.isInitialized()) {
            // The service is started on first use, from the activity's application.
            AdsInitializer.init(activity.application)
        }
        // Every type other than 1 asks for the non-list kind of ad.
        AdService.request(activity, type != 1, object : AdService.Listener {
            override fun onAd(ad: View) {
                // The time is recorded only when an ad arrives, so a failed request does not hold
                // the slot back.
                lastShown[slot] = System.currentTimeMillis()
                callback.onAdLoaded(ad)
            }

            override fun onReward(amount: Int) {}

            override fun onNoAd(reason: String) {}
        })
    }
}
