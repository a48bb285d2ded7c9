package unnamed

import android.app.Application
import com.microsoft.appcenter.AppCenter
import com.microsoft.appcenter.AppCenterService
import java.util.UUID

/**
 * Starts the App Center SDK with the app secret and the given services. A secret is a UUID: a
 * placeholder (the build's "YOUR_APP_SECRET") starts nothing.
 */
object AppCenterStarter {
    fun start(app: Application?, secret: String, vararg services: Class<out AppCenterService>) {
        // A secret that does not parse as a UUID returns here, so no service starts.
        if (runCatching { UUID.fromString(secret) }.isFailure) return
        AppCenter.start(app, secret, *services)
    }
}
