/*
 * Builds a Compose screen that shows either a book list or an author's works, depending on the
 * current book's isBookList flag. BookExplorer reads the current book from ReaderViewModel once,
 * then places a collapsing toolbar above one of two bodies. The list body and its header observe
 * LiveData from the view model, so loading, paging and favourite state flow back through
 * recomposition. The view model is the only shared state, and every composable here receives it as
 * a parameter.
 */
package unnamed

import android.app.Activity
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import me.onebone.toolbar.CollapsingToolbarScaffold
import me.onebone.toolbar.ScrollStrategy
import me.onebone.toolbar.rememberCollapsingToolbarScaffoldState

@Composable
fun BookAuthorBody(vm: ReaderViewModel) {
    val books by vm.getBooks().observeAsState(initial = emptyList())
    val loading by vm.getLoadingState().observeAsState(initial = false)
    // The grid appears only when loading has finished and there is at least one book. Otherwise
    // StatusView gets the loading flag, so it shows the loading state while fetching and
    // StatusView(false) when the result is empty.
    if ((loading || books.isEmpty()).not()) {
        Column(
            Modifier
                .padding(horizontal = 10.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            ThreeColumnBookGrid(books)
            Spacer(Modifier.height(20.dp))
        }
    } else StatusView(loading)

}

@Composable
fun BookExplorer(vm: ReaderViewModel) {
    // This reads the LiveData value directly instead of observing it, so a book set after the
    // first composition does not recompose this screen. With no current book, nothing is drawn.
    val book = vm.getCurrentBook().value ?: return
    val isBookList = book.isBookList
    val context = LocalContext.current
    // In list mode the title is a fixed string. Otherwise it is the author's name followed by a
    // fixed suffix.
    val title = if (isBookList) "書單詳情" else "${book.author}作品集"
    val scaffoldState = rememberCollapsingToolbarScaffoldState()
    CollapsingToolbarScaffold(
        modifier = Modifier.fillMaxSize(),
        state = scaffoldState,
        scrollStrategy = ScrollStrategy.EnterAlways,
        toolbar = {
            Column {
                // The close icon finishes the hosting Activity only when the composition context
                // is an Activity. In any other context the tap does nothing.
                TopAppBar(title = { Text(title) }, navigationIcon = {
                    IconButton(onClick = {
                        if (context is Activity) context.finish()
                    }) { Icon(Icons.Filled.Close, contentDescription = null) }
                })
                // The header sits inside the toolbar, so EnterAlways hides it and shows it again
                // together with the app bar as the body scrolls.
                if (isBookList) BookListHeader(vm)
            }
        },
        body = {
            Column(Modifier.fillMaxWidth(),) {
                when (isBookList) {
                    true -> BookListBody(vm)
                    else -> BookAuthorBody(vm)
                }
                //底部留白
                Spacer(Modifier.height(100.dp))
            }
        }
    )
}

@Composable
fun BookListBody(vm: ReaderViewModel) {
    val books by vm.getBooks().observeAsState(initial = emptyList())
    val loading by vm.getLoadingState().observeAsState(initial = false)
    val isBookList = vm.getBookListMode()

    // Unlike BookAuthorBody, this shows the status view only when loading with no books yet. Once
    // some books exist, the list stays visible while further pages load.
    if (loading && books.isEmpty()) {
        StatusView(loading)
        return
    }

    LazyColumn(Modifier.fillMaxWidth().padding(10.dp)) {
        // The key is the item index itself, so each row's identity follows its position in the
        // list and not the book.
        items(count = books.size, key = { it }) { idx ->
            BookView(books[idx])
        }
        if (isBookList) item {
            when {
                // The footer becomes a static status view when the list is empty or the view model
                // reports no more pages. Otherwise LoadMore calls getNextPage.
                books.isEmpty() || vm.canLoadMoreBooks.not() -> StatusView(false)
                else -> LoadMore {
                    vm.getNextPage()
                }
            }
        }
    }
}

@Composable
fun BookListHeader(vm: ReaderViewModel) {
    // Unlike BookExplorer, this observes the current book, so the header updates when the book
    // changes.
    val book = vm.getCurrentBook().observeAsState().value ?: return
    Surface(color = MaterialTheme.colors.surface, elevation = 2.dp) {
        Row(
            Modifier.fillMaxWidth().padding(8.dp)
        ) {
            Card(
                Modifier.width(76.dp).height(104.dp),
                shape = RoundedCornerShape(10.dp),
                elevation = 4.dp,
            ) { loadPicture(book.imgUrl, book.name) }
            Column(
                Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            ) {
                Text(book.name, style = MaterialTheme.typography.h6)
                // A null description is shown as an empty quote.
                Widgets.Quote { Text(book.desc ?: "") }
                FavButton(vm)
            }
        }
    }
}

@Composable fun FavButton(vm:ReaderViewModel) {
    val favor = vm.getBookCollected().observeAsState(initial = false).value
    val favorStr = if (favor) "取消收藏" else "+收藏"
    val book = vm.getCurrentBook().value
    Row(
        Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.End,
    ) {
        // The chip is marked selected while the book is not collected. The click does nothing if
        // there was no current book at composition time.
        YoutubeChip(selected = favor.not(),
            text = favorStr, modifier = Modifier.padding(horizontal = 5.dp),
            onClick = { if (book != null) vm.toggleBookCollection(book) }
        )
    }
}
