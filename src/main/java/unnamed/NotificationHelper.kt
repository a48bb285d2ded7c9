/*
 * Posts a single notice about books with new chapters. The channel is created first, so the built
 * notice has a channel to go to.
 */
package unnamed

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat

/** The app's notifications: the shelf's books that got new chapters. */
class NotificationHelper {

    companion object {
        const val UPDATE_CHANNEL = "book_update"
        /**
         * Each post uses this id, so a new notice replaces the earlier one rather than stacking
         * up.
         */
        const val UPDATE_ID = 1001

        /** Posts the update notice; a tap opens the app. Nothing shows when notifications are off. */
        fun showUpdateNotice(context: Context, title: String) {
            val manager = NotificationManagerCompat.from(context)
            // Channels exist only from Android 8 (O). Creating an existing channel again just
            // updates its name and importance.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                manager.createNotificationChannel(
                    NotificationChannel(UPDATE_CHANNEL, "書籍更新", NotificationManager.IMPORTANCE_DEFAULT)
                )
            }
            // Null when the package has no launcher activity; the notice then has no tap action.
            val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)
            // FLAG_IMMUTABLE is required for pending intents from Android 12 on. Auto-cancel
            // removes the notice once it is tapped.
            val notification = NotificationCompat.Builder(context, UPDATE_CHANNEL)
                .setSmallIcon(android.R.drawable.stat_notify_sync)
                .setContentTitle(title)
                .setContentText("點擊開啟書架")
                .setAutoCancel(true)
                .setContentIntent(launch?.let { PendingIntent.getActivity(context, 0, it, PendingIntent.FLAG_IMMUTABLE) })
                .build()
            // Checked after building, so with notifications off the notice is dropped silently,
            // with no error.
            if (manager.areNotificationsEnabled()) manager.notify(UPDATE_ID, notification)
        }
    }
}
