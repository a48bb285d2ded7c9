package unnamed

import androidx.compose.runtime.MutableState

/**
 * Dismisses the menu without touching the source.
 */
internal class HideSourceAction(
    private val menuOpen: MutableState<Boolean>,
) : () -> Unit {
    fun hideSource() {
        menuOpen.setMenuVisible(false)
    }

    override fun invoke() {
        hideSource()
    }
}
