package unnamed

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.AppCenterService

/**
 * Starts the App Center SDK with the app secret and the given services.
 */
object AppCenterStarter {
    fun start(app: Application?, secret: String, vararg services: Class<out AppCenterService>) {
        AppCenter.start(app, secret, *services)
    }
}
