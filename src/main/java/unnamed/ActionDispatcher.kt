package unnamed

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.cynetec.books.application.App

/**
 * Carries out the actions that links in the app's messages name: a web address opens in the
 * browser, another target opens as a link of its own (scheme) within this context.
 */
class ActionDispatcher(private val context: Context) {

    /**
     * Uses this dispatcher's context, so an activity context opens the target in the activity's
     * own task.
     */
    fun openLink(target: String) = open(context, target)

    /** Carries out an action of the app's own, such as opening a tapped book. */
    fun invokeWithCallback(action: () -> Unit) = action()

    companion object {
        @JvmStatic
        fun initWithContext(context: Context) = ActionDispatcher(context)

        /** Opens a web address from anywhere, through the application. */
        @JvmStatic
        fun openUrl(url: String) = open(App.getInstance(), url)

        private fun open(context: Context, target: String) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(target))
            // The application context has no activity task, so starting an activity from it needs
            // FLAG_ACTIVITY_NEW_TASK.
            if (context === App.getInstance()) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // When no app can open the target, its text shows in a toast instead of the call
                // failing.
                ToastUtils.showShort(target)
            }
        }
    }
}
