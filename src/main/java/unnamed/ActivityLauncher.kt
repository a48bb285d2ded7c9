package unnamed

import android.content.Context
import android.content.Intent

/**
 * Starts an activity for a result on behalf of a screen: false when no activity takes the intent.
 */
interface ActivityLauncher {
    fun getContext(): Context

    /**
     * requestCode identifies the result when it returns.
     */
    fun launchIntent(intent: Intent, requestCode: Int): Boolean
}
