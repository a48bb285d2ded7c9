/*
 * Renders a book's detail screen in Jetpack Compose from the LiveData fields of
 * BookDetailViewModel. showNovelProfile builds a Scaffold with a centred row of floating buttons
 * and a collapsing toolbar. Its body stacks the header and then the body (description, chapter
 * row, source row, related groups) in one vertical scroll. Each composable observes only the
 * LiveData it reads, through observeAsState, so an update recomposes just those readers. Taps go
 * back to the view model or start other activities, and the private read helpers only return a
 * State's current value.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.FabPosition
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.greendao.entity.Chapter
import com.cynetec.books.ui.activity.BookDetailedActivity
import com.cynetec.books.ui.activity.ExplorerActivity
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

/**
 * Top-level entry point: the floating buttons sit outside the collapsing area, so they stay
 * visible while the toolbar collapses and the body scrolls.
 */
@Composable
fun showNovelProfile(
    vm: BookDetailViewModel
) {
    // Read here during composition because onClick lambdas are not composable and cannot read
    // LocalContext themselves.
    val context = LocalContext.current
    // The padding the Scaffold hands to its content is applied to the collapsing scaffold, so the
    // toolbar and body stay inside the area the Scaffold reserves.
    Scaffold(
        floatingActionButton = { showFloatingButton(vm) },
        floatingActionButtonPosition = FabPosition.Center
    ) { padding ->
        CollapsingToolbarScaffold(
            modifier = Modifier
                .padding(padding)
                .fillMaxHeight(),
            state = rememberCollapsingToolbarScaffoldState(),
            scrollStrategy = ScrollStrategy.EnterAlways,
            toolbar = {
                TopAppBar(
                    title = {},
                    navigationIcon = {
                        IconButton(content = { Icon(Icons.Default.ArrowBack, contentDescription = "返回") }, onClick = {
                            (context as? Activity)?.finish()
                        })
                    },
                    actions = {
                        Widgets.OverflowMenu {
                            // Menu items only forward to the view model (shareBook,
                            // openChapterUrl); the screen keeps no state of its own for them.
                            DropdownMenuItem(
                                onClick = { vm.shareBook() },
                                content = { Text("搜尋此書") }
                            )
                            DropdownMenuItem(
                                onClick = { vm.openChapterUrl() },
                                content = { Text("開啟網頁") }
                            )
                        }
                    }
                )
            },
            body = {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState())
                ) {
                    // Header and body each observe bookState separately and return early while it
                    // is null, so before the book loads only the spacer is laid out.
                    showNovelHeader(vm)
                    showNovelBody(vm)
                    // The 100dp spacer lets the last rows scroll up past the 50dp floating button
                    // row instead of ending underneath it.
                    Spacer(modifier = Modifier.height(100.dp))
                }
            }
        )
    }
}

@Composable
fun showNovelHeader(
    vm: BookDetailViewModel
) {
    val bookState = vm.bookState.observeAsState()
    // No book yet means the whole header is skipped; it recomposes once bookState emits a non-null
    // value.
    val book = readBook(bookState) ?: return
    val context = LocalContext.current
    // Computed on every recomposition of the header; the tag row below is drawn only when this
    // list is non-empty.
    val tags = book.bookTags()

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // Cover box is 76x104dp with rounded corners, the same size HomeThemeView uses for related
        // covers.
        Surface(
            modifier = Modifier
                .width(76.dp)
                .height(104.dp),
            shape = RoundedCornerShape(10.dp),
            elevation = 4.dp
        ) {
            loadPicture(book.imgUrl, book.name)
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
        ) {
            Text(
                text = book.name,
                style = MaterialTheme.typography.h6,
                modifier = Modifier
                    .padding(horizontal = 10.dp)
                    .clickable {
                        // Tapping the title starts a search for the book's name.
                        AppMain.openSearch(context, book.name)
                    },
            )
            // A null or empty author hides both the tag and its 6dp spacer; tapping the tag opens
            // ExplorerActivity for this book.
            if (!book.author.isNullOrEmpty()) {
                Spacer(modifier = Modifier.height(6.dp))
                Widgets.Tag(text = book.author,
                    onSelectChange = {
                        ExplorerActivity.start(context, book)
                    })
            }
            Spacer(modifier = Modifier.height(4.dp))
            if (!book.sourceName.isNullOrEmpty()) {
                // The source tag looks up book.source in BookSourceRepo only when tapped. It opens
                // the explorer only if BookUtils.isSearchable accepts that source; otherwise it
                // shows a toast and stays on the screen.
                Widgets.Tag(text = "來源：${book.sourceName}",
                    onSelectChange = {
                        val bookSource = BookSourceRepo.find(book.source)

                        if (BookUtils.isSearchable(bookSource)) {
                            ExplorerActivity.start(context, bookSource!!)
                        } else {
                            ToastUtils.show("此來源只支援搜尋，不可檢視")
                        }
                    }
                )
            }
            Spacer(modifier = Modifier.height(4.dp))
            if (tags.isNotEmpty())
                // Tags go in a horizontally scrolling row so a long list does not wrap or get
                // clipped.
                Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
                    Widgets.ColorTag(tags)
                }
        }
    }
}

@Composable
fun showFloatingButton(
    vm: BookDetailViewModel
) {
    // Each of the three buttons has weight 1f, so they split the width left after the two 2dp
    // spacers equally.
    Row(
        modifier = Modifier
            .height(50.dp)
            .padding(horizontal = 16.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        favButton(
            Modifier
                .fillMaxHeight()
                .weight(1f),
            vm
        )
        Spacer(modifier = Modifier.width(2.dp))
        readButton(
            Modifier
                .fillMaxHeight()
                .weight(1f),
            vm
        )
        Spacer(modifier = Modifier.width(2.dp))
        // Same action as tapping the source row in showSource: both call showSourceFinder.
        Button(
            onClick = {
                vm.showSourceFinder()
            },
            modifier = Modifier
                .fillMaxHeight()
                .weight(1f)
        ) {
            Text("換源")
        }
    }
}

@Composable
fun favButton(
    modifier: Modifier,
    vm: BookDetailViewModel
) {
    // Starts as false, so the button reads 收藏 until the LiveData delivers a value.
    val inBookshelf = vm.inBookshelfState.observeAsState(false)

    // The click handler is addToBookshelf in both states; only the label depends on inBookshelf.
    Button(
        onClick = {
            vm.addToBookshelf()
        },
        modifier = modifier
    ) {
        // Compared with == true because readIsFav returns Boolean?.
        if (readIsFav(inBookshelf) == true) {
            Text("移出")
        } else {
            Text("收藏")
        }
    }
}

@Composable
fun readButton(
    modifier: Modifier,
    vm: BookDetailViewModel
) {
    // loadingState is the same flag showSource and showChapters observe, so one load drives the
    // spinners in all three places.
    val loading = vm.loadingState.observeAsState(false)

    Button(
        onClick = {
            vm.readBook()
        },
        modifier = modifier
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // While loading, the label is replaced by a white 20dp spinner, but the button stays
            // enabled and still calls readBook.
            if (readIsSearching(loading) == true) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .padding(8.dp)
                        .size(20.dp),
                    color = Color.White
                )
            } else {
                Text("閱讀")
            }
        }
    }
}

@Composable
fun showNovelBody(
    vm: BookDetailViewModel
) {
    val bookState = vm.bookState.observeAsState()
    // Same guard as the header: nothing of the body appears until a book is present.
    if (readBook(bookState) == null) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp)
    ) {
        // Description
        Row(modifier = Modifier.fillMaxWidth()) {
            // A null description becomes an empty string; ExpText receives maxLines = 6.
            Widgets.ExpText(text = readBook(bookState)?.desc ?: "", maxLines = 6)
        }

        Spacer(modifier = Modifier.height(10.dp))
        showChapters(vm)

        // Sources
        showSource(vm)

        showRelated(vm)
    }

}

@Composable
fun showSource(
    vm: BookDetailViewModel
) {
    val loading = vm.loadingState.observeAsState(false)
    // Defaults to 0, so the row stays hidden until a count arrives.
    val foundCount = vm.foundCountState.observeAsState(0)
    val foundCountRef: Int? = readFoundCount(foundCount)

    // Only shown once more than one source was found
    if (foundCountRef == null || !(1 < foundCountRef)) {
        return
    }

    Surface(
        modifier = Modifier
            .padding(4.dp)
            .noRippleClickable {
                // The whole surface is the tap target and opens the source finder without a
                // ripple.
                vm.showSourceFinder()
            },
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("書源")
            Row {
                // Reads the same State again; within one composition it gives the same value
                // checked above.
                Text("已找到${readFoundCount(foundCount)}書源")
                // A small white spinner follows the count while loadingState is true, so the count
                // can still be growing.
                if (readIsLoading(loading) == true) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(8.dp)
                            .size(10.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                }
            }
        }
    }
}

@Composable
fun showRelated(
    vm: BookDetailViewModel
) {
    // The initial value is emptyList, so the null check below only returns when the LiveData
    // itself holds null; an empty list renders an empty padded column.
    val related = vm.relatedState.observeAsState(emptyList())

    if (readItems(related) == null) {
        return
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(10.dp)
    ) {
        // One HomeThemeView per group, passed a null viewModel.
        for (item in readItems(related)!!) {
            HomeThemeView(viewModel = null, theme = item)
        }
    }
}

@Composable
fun showChapters(
    vm: BookDetailViewModel
) {
    val loading = vm.loadingState.observeAsState(false)
    val chapters = vm.chaptersState.observeAsState(emptyList())

    Surface(
        modifier = Modifier
            .padding(4.dp)
            .noRippleClickable {
                // Taps are ignored while the chapter list is empty, so the catalog never opens
                // with nothing to show.
                if (readChapterList(chapters).isNotEmpty()) {
                    vm.openCatalog()
                }
            },
        elevation = 1.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(10.dp),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text("目錄")
            Row {
                // While loading, the spinner takes the place of the count. Afterwards 120 chapters
                // show 共120章, and an empty list shows nothing next to 目錄.
                if (readIsLoading(loading) == true) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .padding(8.dp)
                            .size(10.dp),
                        color = Color.White,
                        strokeWidth = 2.dp
                    )
                } else {
                    if (readChapterList(chapters).isNotEmpty()) {
                        Text("共${readChapterList(chapters).size}章")
                    }
                }
            }
        }
    }
}

/**
 * These helpers return State.value unchanged, so each call reads the current value and subscribes
 * the calling composable to it.
 */
private fun readBook(state: State<Book?>): Book? {
    return state.value
}

private fun readItems(state: State<List<NovelGroup>?>): List<NovelGroup>? {
    return state.value
}

/**
 * Declared Boolean? even though the State holds Boolean; callers therefore test with == true.
 */
private fun readIsLoading(state: State<Boolean>): Boolean? {
    return state.value
}

private fun readFoundCount(state: State<Int>): Int? {
    return state.value
}

private fun readChapterList(state: State<List<Chapter>>): List<Chapter> {
    return state.value
}

private fun readIsFav(state: State<Boolean>): Boolean? {
    return state.value
}

private fun readIsSearching(state: State<Boolean>): Boolean? {
    return state.value
}

/** A group of books (the related books): its name and a row of covers; a tap opens that book's page. */
@Composable
fun HomeThemeView(viewModel: Any?, theme: NovelGroup) {
    // Taken once so each cover's click lambda can start BookDetailedActivity.
    val context = LocalContext.current
    Column {
        Text(theme.name, style = MaterialTheme.typography.subtitle1)
        Row(modifier = Modifier.horizontalScroll(rememberScrollState())) {
            // Only entries that are Book instances are drawn; anything else in theme.items is
            // skipped silently.
            for (book in theme.items.filterIsInstance<Book>()) {
                Column(modifier = Modifier.width(80.dp).padding(4.dp).clickable { BookDetailedActivity.start(context, book) }) {
                    Surface(modifier = Modifier.width(76.dp).height(104.dp)) { loadPicture(book.imgUrl, book.name) }
                    // A null name shows as an empty single line, keeping the cover columns
                    // aligned.
                    Text(book.name ?: "", maxLines = 1)
                }
            }
        }
    }
}
