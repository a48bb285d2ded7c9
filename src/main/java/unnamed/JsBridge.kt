package unnamed

import com.cynetec.books.application.App
import com.novel.library.R

/** The parameters that every request from the app's pages carries: the app and the signed-in account. */
object JsBridge {

    /**
     * A new map on each call, so callers may add their own parameters.
     */
    fun baseParams(): MutableMap<String, String> = mutableMapOf(
        "app" to App.getInstance().getString(R.string.app_name),
        "user" to UserManager.instance.account
    )
}
