/*
 * Handles picking a group from a menu: it closes the menu, stores the chosen position, then
 * filters the view model by that group's tag.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Ref

internal class SelectItemAction(
    private val menuOpenRef: Ref.ObjectRef<MutableState<Boolean>>,
    private val selectedIndex: MutableState<Int>,
    private val index: Int,
    private val viewModel: BookSourceViewModel,
    private val groups: CacheValue<List<String>>,
) : () -> Unit {
    fun selectItem() {
        menuOpenRef.element.value = false
        selectedIndex.value = index
        // The index must lie within getTagItems(groups), or the lookup throws.
        viewModel.filterByGroup(getTagItems(groups)[selectedIndex.value])
    }

    override fun invoke() {
        selectItem()
    }
}
