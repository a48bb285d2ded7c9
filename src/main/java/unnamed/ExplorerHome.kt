/*
 * Draws the explorer tab of the main screen in Compose, with tab chips picking which page lambda
 * fills the space below, starting from the tab saved in preferences. The site list and theme pages
 * load their data in produceState on the IO dispatcher and start from empty lists until it
 * arrives. A theme page whose first search finds nothing offers the theme's filters instead.
 * ExplorerFragment hosts the whole tree in a ComposeView.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.cynetec.books.application.App
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.rule.BookSource
import com.cynetec.books.ui.activity.ExplorerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.withContext

/** The explorer tab of the main screen: the tab chips, then the chosen tab's page. */
@Composable
fun HomeExplorer() {
    val tabs = remember {
        listOf(
            "網站" to HomeExplorerComposables.sitesLambda,
            "書單" to HomeExplorerComposables.bookListsLambda,
            "排行" to HomeExplorerComposables.rankingsLambda,
        )
    }
    // A saved index outside the three tabs is clamped, so a stored 5 opens tab 2 and a stored -1
    // opens tab 0.
    val selected = remember { mutableStateOf(ExplorerTabStore.selectedTab().coerceIn(tabs.indices)) }
    Column(Modifier.fillMaxSize()) {
        remember(tabs) { TabRowContent(tabs, selected) }.drawTabs()
        // Reading selected.value here recomposes the box when the selection changes, and the page
        // lambda gets the BoxScope as its receiver.
        Box(Modifier.fillMaxSize()) { tabs[selected.value].second(this) }
    }
}

/** The tab titles as chips in a row; the chosen one is filled. */
@Composable
fun TabChips(tabs: List<String>, selectedIndex: Int, onTabSelected: (Int) -> Unit) {
    tabs.forEachIndexed { i, title ->
        val selected = i == selectedIndex
        // The end gap sits outside the clip, so it is neither coloured nor tappable, while the
        // inner padding lies inside the tappable pill.
        Text(
            title,
            Modifier.padding(end = 8.dp).clip(RoundedCornerShape(12.dp))
                .background(if (selected) Color(0xFF008E00) else Color(0xFFE0F7E8))
                .clickable { onTabSelected(i) }.padding(horizontal = 12.dp, vertical = 4.dp),
            color = if (selected) Color.White else Color(0xFF008E00)
        )
    }
}

/** The last explorer tab chosen, kept across starts. */
object ExplorerTabStore {
    /**
     * This is a getter, so the preferences are fetched again on each read or write rather than
     * held.
     */
    private val prefs get() = App.getInstance().getSharedPreferences("explorer", Context.MODE_PRIVATE)
    /**
     * Returns 0, the first tab, until an index has been saved.
     */
    fun selectedTab(): Int = prefs.getInt("tab", 0)
    /**
     * apply saves asynchronously, so the call returns before the write reaches disk.
     */
    fun saveSelectedTab(index: Int) = prefs.edit().putInt("tab", index).apply()
}

fun MutableState<Boolean>.setMenuVisible(visible: Boolean) {
    value = visible
}

fun <T> getBookItems(refreshValue: CacheValue<T>): T = refreshValue.value

/**
 * The first page of one theme of an online source ([Theme.source] is its type). A theme that lists
 * books only for a chosen filter (a source's rankings) lists its filters, each opening its books.
 */
@Composable
fun BookListHomeScreen(theme: Theme) {
    val ctx = LocalContext.current
    // Holds the filter entries for the current theme, and a new theme starts with a fresh empty
    // list.
    val choices = remember(theme) { mutableStateOf(emptyList<Pair<String, Theme>>()) }
    // Restarts whenever theme changes, and books stays empty until the load finishes.
    val books: State<List<Book>> = produceState(emptyList(), theme) {
        val source = OnlineBookSource(theme.source).entity
        // blockingFirst waits on the IO thread for the first page and yields an empty list when
        // the stream completes without one.
        value = withContext(Dispatchers.IO) { source.searchBooks(1, theme, null).blockingFirst(emptyList()) }
        // Only an empty result for a theme with no chosen catalog becomes filters, and each
        // entry's theme carries a one-item catalog, so this branch is skipped for it. For example,
        // group "Weekly" with category "Hot" is titled "Weekly Hot", and a blank group title is
        // trimmed away.
        if (value.isEmpty() && theme.catalog == null) choices.value = withContext(Dispatchers.IO) {
            source.fetchThemeBooks(1, theme, null).toList().flatMap { group ->
                group.category.orEmpty().map { "${group.title} ${it.title}".trim() to theme.copy(catalog = listOf(it)) }
            }
        }
    }
    // Filters win over books: when any were found, the list of filters is shown and the rest is
    // skipped.
    if (choices.value.isNotEmpty()) return LazyColumn(Modifier.fillMaxSize()) {
        items(choices.value.size) { i ->
            val (title, choice) = choices.value[i]
            Text(title, Modifier.fillMaxWidth().clickable { ExplorerActivity.start(ctx, choice) }.padding(16.dp))
        }
    }
    // Also shown while loading, since books starts as an empty list.
    if (books.value.isEmpty()) return StatusView(false)
    LazyColumn(Modifier.fillMaxSize()) {
        items(books.value.size, key = ThemeBookLabelFormatter(books)) { ThemeBookItemContent(books).drawBookItem(this, it) }
    }
}

/** The sites that can be explored: the online sources, then the rule sources with find pages, in [columns]. */
@Composable
fun BookCatalogHomeScreen(keyword: String? = null, columns: Int = 1) {
    // Reloads on the IO dispatcher whenever keyword changes, and the list stays empty until the
    // load ends.
    val list = produceState(emptyList<BookSource>(), keyword) { value = withContext(Dispatchers.IO) { explorerSources(keyword) } }
    Column(Modifier.fillMaxSize()) {
        FixedColumnGrid(count = list.value.size, cols = columns) { SourceItem(list.value[it]) }
    }
}

/**
 * The online sources with ids 1 to 5 come first whatever the keyword; the keyword only narrows the
 * rule sources, and of those only ones with a find rule stay.
 */
fun explorerSources(keyword: String?): List<BookSource> {
    val online = (1L..5L).map { BookSourceRepo.onlineSource(it) }
    val sites = (if (keyword == null) BookSourceRepo.all else BookSourceRepo.search(keyword)).filter { it.findRule != null }
    return online + sites
}

@Composable
private fun SourceItem(source: BookSource) {
    val ctx = LocalContext.current
    val menuOpen = remember { mutableStateOf(false) }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = OpenExplorerAction(ctx, source)).padding(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Widgets.CircleBox(Modifier.size(36.dp)) { SourceFaviconContent(source).drawFavicon(this) }
        Text(source.sourceName ?: "", Modifier.weight(1f).padding(start = 10.dp))
        if (!source.isFamily) Box {
            Text("⋮", Modifier.clickable { menuOpen.setMenuVisible(true) }.padding(8.dp))
            DropdownMenu(expanded = menuOpen.value, onDismissRequest = DismissSourceMenuAction(menuOpen)) {
                // Each menu action closes the menu after acting.
                DropdownMenuItem(onClick = { BookSourceRepo.moveToTop(source); menuOpen.setMenuVisible(false) }) { Text("置頂") }
                DropdownMenuItem(onClick = { BookSourceRepo.delete(source); menuOpen.setMenuVisible(false) }) { Text("刪除") }
                DropdownMenuItem(onClick = DismissSourceMenuAction(menuOpen)) { Text("取消") }
            }
        }
    }
}

/** The footer of a paged list: a tap asks for the next page. */
@Composable
fun LoadMore(onLoad: () -> Unit) {
    // clickable comes before padding, so the whole padded footer answers taps.
    Box(Modifier.fillMaxWidth().clickable(onClick = onLoad).padding(16.dp), contentAlignment = Alignment.Center) {
        Text("載入更多")
    }
}

/** The main screen's explorer tab. */
class ExplorerFragment : androidx.fragment.app.Fragment() {
    override fun onCreateView(
        inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?
    ) = androidx.compose.ui.platform.ComposeView(requireContext()).apply {
        // The fragment's view is just this ComposeView, with HomeExplorer inside MaterialTheme.
        setContent { androidx.compose.material.MaterialTheme { HomeExplorer() } }
    }
}
