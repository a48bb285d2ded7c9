/*
 * Draws a padded, horizontally scrollable row of tab chips labelled with each tab's title; this
 * class does not draw the composable half of each pair. The selected position lives in a shared
 * MutableState that the chips read and a TabSelectListener writes.
 */
package unnamed

import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal class TabRowContent(
    private val tabs: List<Pair<String, @Composable (ComposeScope.() -> Unit)>>,
    private val selectedIndex: MutableState<Int>,
) {
    @Composable
    fun drawTabs() {
        Row(
            modifier =
                Modifier
                    .padding(10.dp)
                    .horizontalScroll(rememberScrollState()),
        ) {
            TabChips(
                tabs = tabs.map { it.first },
                selectedIndex = selectedIndex.value,
                onTabSelected = remember(selectedIndex) { TabSelectListener(selectedIndex = selectedIndex) },
            )
        }
    }
}
