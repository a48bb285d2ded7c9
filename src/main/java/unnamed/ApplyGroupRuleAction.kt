/*
 * Packages a selectMenuAction call for one source, with menu code 3, as a no-argument callback;
 * invoke just forwards to perform.
 */
package unnamed

import androidx.compose.runtime.MutableState
import com.cynetec.books.greendao.entity.rule.BookSource

internal class ApplyGroupRuleAction(
    private val viewModel: BookSourceViewModel,
    private val source: BookSource,
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    fun perform() {
        selectMenuAction(viewModel, source, menuOpen, 3)
    }

    override fun invoke() {
        perform()
    }
}
