package unnamed

import android.content.Context

/**
 * Builds the ad service's setup: whether it logs, then starts it. A placeholder key of length 0
 * or 1 starts nothing, as for the App Center secret.
 */
class AdsBuilders {
    class Builder {
        private var logEnabled = false

        fun setLogEnabled(enabled: Boolean): Builder {
            logEnabled = enabled
            return this
        }

        fun build(ctx: Context, apiKey: String) {
            // A key of 0 or 1 characters returns before the log flag is applied, so that flag is
            // left unchanged too.
            if (apiKey.length <= 1) {
                return
            }
            // Logging is set before initialize so that it already applies during start-up.
            AdService.setLogEnabled(logEnabled)
            AdService.initialize(ctx)
        }
    }
}
