/*
 * Compose screens for browsing a site's books. SiteExplorer wraps SiteMainScreen in a collapsing
 * app bar, and SiteMainScreen stacks a theme tab row above a second collapsing scaffold whose
 * toolbar holds the catalog filter rows and whose body is BooksList. Most data arrives as
 * ReaderViewModel LiveData observed as Compose state, and user choices go back through
 * vm.selectTheme, vm.selectCatalog and vm.getNextCatalogPage, so the view model owns the state and
 * these functions only render it. BooksList picks between a status placeholder, a grouped feature
 * layout built on FixedColumnGrid, and a paged list of BookView rows.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.ui.activity.BookDetailedActivity
import com.cynetec.books.ui.activity.ExplorerActivity
import kotlinx.coroutines.launch
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.CollapsingToolbarScaffoldState
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * Shows a spinner with a loading label when loaded is true, otherwise an empty-result message;
 * BooksList passes its loading flag here, so the default true means a spinner.
 */
@Composable
fun StatusView(loaded:Boolean = true) {
    Widgets.BoxCenter(Modifier.padding(30.dp)) {
        if(loaded) {
            Column {
                CircularProgressIndicator()
                Text("載入中...")
            }
        }else{
            Text("暫無檔案")
        }
    }
}
/**
 * The checks run in order: loading, or having neither books nor groups, wins first; then the
 * content-loading flag switches to the grouped layout; only otherwise is the flat list drawn.
 * Example: isLoading false, books empty, homes non-empty and isFeature false falls through to an
 * empty LazyColumn.
 */
@Composable
fun BooksList(vm:ReaderViewModel) {
    val books by vm.getBooks().observeAsState(emptyList())
    val isFeature by vm.getContentLoading().observeAsState(false)
    val homes by vm.getChapterGroups().observeAsState(emptyList())
    val isLoading by vm.getLoadingState().observeAsState(false)
    val isBookListMode = vm.getBookListMode()

    if (isLoading || (books.isEmpty() && homes.isEmpty())) {
        // isLoading picks spinner versus empty message, and while loading even a non-empty list is
        // hidden.
        StatusView(isLoading)
        return
    }
    if (isFeature) {
        FeatureView(homes)
        return
    }
    // Holds the book count seen by the previous effect run, so the effect can tell an appended
    // page from a replaced list.
    val showMore = remember { mutableStateOf(0) }
    val listState = rememberLazyListState()
    // Example: after 20 books, a next page giving 40 leaves 20 < 40 and keeps the position; a new
    // filter giving 12 makes 20 >= 12 and scrolls to the top, as does an unchanged size.
    LaunchedEffect(books) {
        // Back to the top when the list was replaced instead of extended
        if (showMore.value >= books.size) {
            listState.scrollToItem(0)
        }
        showMore.value = books.size
    }
    LazyColumn(
        Modifier.fillMaxWidth()
            .padding(10.dp),
        state = listState
    ) {
        // Keys are positions, not book identities, so a row keeps its key when a different book
        // lands at the same index.
        items(books.size, key = { it }) { BookView(books[it]) }
        if (isBookListMode) {
            // The footer is the paging trigger: the lazy list composes it only near the visible
            // area, and keying the effect on books.size requests one more page each time the list
            // grows while the footer is present.
            item {
                LaunchedEffect(books.size) { vm.getNextCatalogPage() }
                StatusView()
            }
        }
    }
}
/**
 * One book row: a 76 by 104 dp cover card on the left, then name, author, tags and description.
 */
@Composable
fun BookView(book: Book) {
    val ctx = LocalContext.current
    val tags = book.categories
    Row(
        Modifier
            .padding(6.dp)
            .fillMaxWidth()
            .clickable {
                // Book-list entries open another explorer screen; ordinary books open the detail
                // screen, with the Book attached to the intent by IntentBookHelper.putObject.
                if (book.isBookList){
                    ExplorerActivity.start(ctx, book)
                }else {
                    val intent = Intent(ctx, BookDetailedActivity::class.java)
                    IntentBookHelper.getInstance().putObject(intent, book)
                    ctx.startActivity(intent)
                }
            }
    ) {
        Card(
            modifier = Modifier
                .width(76.dp)
                .height(104.dp),
            shape = RoundedCornerShape(10.dp),
            elevation = 4.dp
        ) {
            loadPicture(book.imgUrl, book.name)
        }
        Column (modifier = Modifier.padding(start = 10.dp).fillMaxWidth()) {
            Text(book.name, maxLines = 1, overflow = TextOverflow.Ellipsis)
            Text(book.author, color = Color.Gray)
            // The tag row is left out when there are no categories and scrolls sideways when the
            // tags are wider than the row.
            if (tags.isNotEmpty()) {
                Row(Modifier.horizontalScroll(rememberScrollState())) {
                    Widgets.ColorTag(tags)
                }
            }
            Spacer(Modifier.height(2.dp))
            // The description is drawn only when it is non-null and non-empty.
            book.desc?.takeIf { it.isNotEmpty() }?.let {
                Text(
                    it,
                    modifier = Modifier.alpha(0.7f),
                    color = Color.Gray,
                    fontSize = 12.sp
                )
            }
        }
    }
}

/**
 * Lays out count cells in rows of cols, calling fnc with each flat index; cols must be above zero
 * because the row count divides by it.
 */
@Composable
fun FixedColumnGrid(
    count: Int,
    cols: Int = 3,
    modifier: Modifier = Modifier,
    fnc: @Composable (Int) -> Unit
) {
    // Ceiling division: count 7 with cols 3 gives (7 + 2) / 3 = 3 rows, and count 0 gives no rows.
    val rowCount = (count + cols - 1) / cols // Calculate number of rows

    Column(modifier = modifier.fillMaxWidth()) { // Column to stack rows vertically
        repeat(rowCount) { rowIndex ->
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) { // Row to contain items horizontally
                repeat(cols) { colIndex -> // Ensure fixed number of columns
                    val itemIndex = rowIndex * cols + colIndex
                    // Indexes run row by row, so row 2, column 0 with cols 3 is item 6.
                    if (itemIndex < count) {
                        // Each filled cell takes an equal weighted share, and
                        // propagateMinConstraints passes the cell's minimum size down so the
                        // content is stretched to the cell width.
                        Box(
                            modifier = Modifier.weight(1f),
                            propagateMinConstraints = true
                        ) {
                            fnc(itemIndex)
                        }
                    } else { // Add a spacer if the count is not perfectly divisible
                        // The spacer keeps the same weight, so in the last row of 7 items over 3
                        // columns item 6 stays one third wide instead of spanning the row.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
            }
        }
    }
}
/**
 * Three-column variant using the default cols; every cell is drawn by BookListScope.BookViewSlim2.
 */
@Composable
fun ThreeColumnBookGrid(novels: List<Book>, modifier: Modifier = Modifier) {
    val ctx = LocalContext.current
    FixedColumnGrid(
        count = novels.size,
        modifier = modifier
    ) { i ->
        BookListScope.BookViewSlim2(novels[i])
    }
}

/**
 * Two-column variant drawing its own cover-and-text cell; a tap always opens ExplorerActivity for
 * the book, whatever its isBookList flag.
 */
@Composable
fun TwoColumnBookGrid(novels: List<Book>) {
    val ctx = LocalContext.current
    FixedColumnGrid(
        count = novels.size,
        cols = 2
    ) { i ->
        val novel = novels[i]
        Row(
            modifier = Modifier
                .padding(4.dp)
                .padding(top = 10.dp)
                .fillMaxWidth(0.3f)
                .height(104.dp)
                .clickable {
                    ExplorerActivity.start(ctx, novel)
                }
        ) {
            Card(
                modifier = Modifier
                    .width(76.dp)
                    .height(104.dp),
                shape = RoundedCornerShape(10.dp),
                elevation = 4.dp
            ) {
                loadPicture(novel.imgUrl, novel.name)
            }
            // The name may wrap to two lines, and SpaceBetween pushes the author to the bottom of
            // the 104 dp row.
            Column(
                modifier = Modifier.padding(start = 10.dp).fillMaxHeight(),
                verticalArrangement = Arrangement.SpaceBetween
            ) {
                Text(
                    novel.name,
                    modifier = Modifier.fillMaxWidth(),
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis
                )
                Text(novel.author, fontSize = 12.sp)
            }
        }
    }
}

/**
 * Draws every group as a bold title and a grid inside one vertically scrolling column, so all
 * groups are composed at once rather than lazily.
 */
@Composable
fun FeatureView(items: List<HomeItem>) {
    Column(
        Modifier.fillMaxSize()
            .padding(10.dp)
            .verticalScroll(rememberScrollState())
    ) {
        for ((i, home) in items.withIndex()) {
            Column(Modifier.padding(8.dp)) {
                Text(home.name, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // A positive home.type picks the layout directly, where 1 means two columns and
                // any other positive value matches no branch and draws only the title; otherwise
                // groups alternate by position, so indexes 0, 2 and 4 get three columns and 1 and
                // 3 get two.
                when (if (home.type > 0) home.type else i % 2) {
                    1 -> TwoColumnBookGrid(home.books)
                    0 -> ThreeColumnBookGrid(home.books)
                }
            }
        }
    }
}

/**
 * Tab row of the site's themes, drawn only when there are at least two; with fewer nothing
 * appears.
 */
@Composable
private fun ThemeBar(modifier: Modifier = Modifier, vm: ReaderViewModel, state: CollapsingToolbarScaffoldState) {
    val ctx = LocalContext.current
    val scope = rememberCoroutineScope()
    val themes by vm.getThemes().observeAsState(emptyList())
    if (themes.isNotEmpty() && themes.size >= 2) {
        // The starting tab comes from the view model once; remember has no key, so a later change
        // of the themes list keeps this local index.
        var selectedIndex by remember { mutableStateOf(vm.getSelectedIndex()) }
        TabRow(selectedTabIndex = selectedIndex, modifier = modifier) {
            // Every tap, including one on the current tab, re-selects the theme in the view model
            // and expands the collapsing toolbar so the catalog filters come back into view.
            themes.forEachIndexed { index, theme ->
                Tab(
                    selected = selectedIndex == index,
                    onClick = {
                        // A second tap on a site's find category opens its whole paged list.
                        if (selectedIndex == index) (vm.getRepository() as? SiteSource)?.openKind(ctx, theme)
                        selectedIndex = index
                        vm.selectTheme(theme)
                        scope.launch { state.toolbarState.expand() }
                    },
                    text = { Text(theme.title) }
                )
            }
        }
    }
}

/**
 * catalog.category must be non-null or the !! throws. The starting id is initial_id when given,
 * else the first category's id, else an empty string; remember(catalog) resets it only when a
 * different catalog is passed.
 */
@Composable
fun CatalogBar(catalog:FilterItem,initial_id:String="",onChange:(value:FilterItem)->Unit){

    val categories = catalog.category!!
    val id = if(initial_id.isEmpty()) categories.firstOrNull()?.id ?: "" else initial_id
    var category_id by remember(catalog) { mutableStateOf(id) }
    Row(verticalAlignment = Alignment.CenterVertically) {
        // The title box is skipped for an empty title so the chips start at the left edge.
        if(catalog.title.isNotEmpty()) {
            Box(modifier = Modifier.padding(vertical = 2.dp).padding(end = 8.dp)) {
                Text(catalog.title)
            }
        }
        LazyRow{
            items(categories.size, key = { it }) {
                val _id = categories[it].id
                Box(
                    modifier = Modifier
                        .padding(2.dp)
                        .clickable {
                            // A null category id is stored as an empty string, and the whole
                            // FilterItem, not just its id, goes to onChange.
                            category_id = _id ?: ""
                            onChange(categories[it])
                        }
                        .padding(4.dp)
                ) {
                    Text(categories[it].title)
                }
            }
        }
    }
}
/**
 * Draws one CatalogBar per catalog, and nothing at all when the list is empty.
 */
@Composable
fun CatalogArea(modifier:Modifier = Modifier,vm:ReaderViewModel) {
    val catalogs by vm.getCatalogs().observeAsState(emptyList())
    if (catalogs.isEmpty()) { return }
    val themeSelector = vm.getThemeSelector()
    Column(modifier.padding(6.dp, 6.dp)) {
        for (catalog in catalogs){
            // The earlier choice for this catalog is looked up by catalog.type in the theme
            // selector; a missing entry gives an empty id, which makes CatalogBar fall back to the
            // first category.
            val _id = themeSelector.catalogs[catalog.type]?.id ?: ""
            CatalogBar(catalog,_id,{vm.selectCatalog(it)})
        }
    }
}
@Composable
fun SiteMainScreen(vm:ReaderViewModel) {
    Column(Modifier.background(MaterialTheme.colors.background)) {
        // Once per view model: each call reloads the themes, and the theme observer then resets the
        // chosen filters.
        LaunchedEffect(vm) { vm.restoreSelection() }
        val state = rememberCollapsingToolbarScaffoldState()
        // ThemeBar sits outside the inner scaffold so it never collapses; the high zIndex draws it
        // above the scaffold content, and it gets the scaffold state so it can expand the toolbar
        // on a tab change.
        ThemeBar(Modifier.fillMaxWidth().zIndex(9999f),vm,state)
        // EnterAlways hides the catalog filters when the list scrolls up and shows them again on
        // any downward scroll, not only at the top.
        CollapsingToolbarScaffold(
            modifier = Modifier.fillMaxSize(),
            state = state,
            scrollStrategy = ScrollStrategy.EnterAlways,
            toolbar = { CatalogArea(vm=vm) }
        ) {
            BooksList(vm)
        }
    }
}
/**
 * Outer screen: an app bar with the view model's title collapses over SiteMainScreen, which nests
 * its own collapsing scaffold. The back button finishes the host only when the context is an
 * Activity; otherwise the tap does nothing.
 */
@Composable
fun SiteExplorer(vm: ReaderViewModel){
    val ctx = LocalContext.current
    CollapsingToolbarScaffold(
        modifier = Modifier.fillMaxSize(),
        state = rememberCollapsingToolbarScaffoldState(),
        scrollStrategy = ScrollStrategy.EnterAlways,
        toolbar = {
            TopAppBar(
                title = { Text(vm.getTitle()) },
                navigationIcon = {
                    IconButton(onClick = { (ctx as? Activity)?.finish() }) {
                        Icon(Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            )
        }
    ) {
        SiteMainScreen(vm)
    }
}
