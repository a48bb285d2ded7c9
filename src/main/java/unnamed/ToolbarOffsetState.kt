/*
 * Pairs a collapsing toolbar's state with a Compose state holding a vertical offset. offsetYValue
 * reads the current value, so reading it during composition follows its changes.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import me.onebone.toolbar.CollapsingToolbarState

class ToolbarOffsetState(
    val toolbarState: CollapsingToolbarState,
    initialOffsetY: Int = 0,
) {
    val offsetY: MutableState<Int> = mutableStateOf(initialOffsetY)
    val offsetYValue: Int
        get() = offsetY.value
}
