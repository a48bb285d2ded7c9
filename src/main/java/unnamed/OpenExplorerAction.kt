/*
 * Captures a context and a book source so that invoking it launches ExplorerActivity for that
 * source; invoke forwards to openExplorer.
 */
package unnamed

import android.content.Context
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.ui.activity.ExplorerActivity

internal class OpenExplorerAction(
    private val context: Context,
    private val source: BookSource,
) : () -> Unit {
    fun openExplorer() {
        ExplorerActivity.start(context, source)
    }

    override fun invoke() {
        openExplorer()
    }
}
