/*
 * Draws one lazy-list row by fetching the current book list from the cache through getBookItems on
 * each draw and showing the indexed book as BookViewSlim1.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cynetec.books.greendao.entity.Book

internal class ThemeBookItemContent(
    private val books: CacheValue<List<Book>>,
) {
    @Composable
    fun drawBookItem(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        BookViews.BookViewSlim1(book = getBookItems(refreshValue = books)[index])
    }
}
