package unnamed

import android.util.Log
import com.cynetec.books.application.App
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.distribute.Distribute

/**
 * Prepares the App Center SDK before AppMain.initServices starts it.
 */
object Bootstrap {
    fun prepare() {
        // Release builds log only at ASSERT level, which leaves App Center nearly silent.
        AppCenter.setLogLevel(if (App.isDebug()) Log.VERBOSE else Log.ASSERT)
    }

    /** Updates are checked by AppMain.checkForUpdate, so the check at start is turned off. */
    fun configure() {
        Distribute.disableAutomaticCheckForUpdate()
    }
}
