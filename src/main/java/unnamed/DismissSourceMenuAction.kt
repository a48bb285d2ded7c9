/*
 * Closes a source's menu when invoked, by passing false to setMenuVisible on the shared
 * MutableState.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class DismissSourceMenuAction(
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    fun dismissMenu() {
        menuOpen.setMenuVisible(false)
    }

    override fun invoke() {
        dismissMenu()
    }
}
