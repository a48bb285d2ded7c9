/*
 * Packages a selectMenuAction call for one source, with menu code 1, as a no-argument callback;
 * invoke forwards to perform, so either entry point does the same.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cynetec.books.greendao.entity.rule.BookSource

internal class ApplyFilterRuleAction(
    private val viewModel: BookSourceViewModel,
    private val source: BookSource,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    fun perform() {
        selectMenuAction(viewModel, source, menuOpen, 1)
    }

    override fun invoke() {
        perform()
    }
}
