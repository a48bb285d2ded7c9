/*
 * Writes the chosen tab into the shared state, then saves it through
 * ExplorerTabStore.saveSelectedTab; invoke forwards to onTabSelected.
 */
package unnamed

import androidx.compose.runtime.MutableState

internal class TabSelectListener(
    private val selectedIndex: MutableState<Int>,
) : (Int) -> Unit {
    fun onTabSelected(it: Int) {
        selectedIndex.value = it
        ExplorerTabStore.saveSelectedTab(it)
    }

    override fun invoke(p1: Int) {
        onTabSelected(p1)
    }
}
