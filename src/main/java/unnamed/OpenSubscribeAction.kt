/*
 * Captures a context so that invoking it launches SourceSubscribeActivity; invoke forwards to
 * openSubscribe.
 */
package unnamed

import android.content.Context
import com.cynetec.books.ui.activity.SourceSubscribeActivity

internal class OpenSubscribeAction(
    private val context: Context,
) : () -> Unit {
    fun openSubscribe() {
        SourceSubscribeActivity.start(context)
    }

    override fun invoke() {
        openSubscribe()
    }
}
