package unnamed

import android.content.Context

/**
 * Starts the ad service (on the stand-in in stubs/ads) with the ads application id of the manifest.
 */
object AdsInitializer {
    /**
     * Every call initializes the service again; AdManager checks isInitialized first.
     */
    @JvmStatic
    fun init(ctx: Context) = AdService.initialize(ctx)
}
