package unnamed

import androidx.compose.runtime.MutableState
import com.cynetec.books.greendao.entity.rule.BookSource

/**
 * A source's menu choice on the source list (the Apply*RuleAction lambdas): the menu closes, then
 * 1 turns the source on and 2 turns it off, saved as the source manager saves a source, and 3 shows
 * the sources of its group.
 */
internal fun selectMenuAction(viewModel: BookSourceViewModel, source: BookSource, menuOpen: MutableState<Boolean>, code: Int) {
    // The menu closes for every code, including unknown ones, which do nothing else.
    menuOpen.value = false
    when (code) {
        1, 2 -> {
            source.enable = code == 1
            // Saved by its sourceUrl key, replacing the stored row.
            BookSourceRepo.saveSources(listOf(source))
        }
        // Shows only the sources of this source's group.
        3 -> viewModel.filterByGroup(source.sourceGroup)
    }
}

/** The group labels of the list's group menu (BookSourceViewModel.groupsLive, as the screen holds it). */
internal fun getTagItems(groups: CacheValue<List<String>>): List<String> = groups.value
