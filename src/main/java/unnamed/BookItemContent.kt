/*
 * Draws one lazy-list row by taking the book at the given index from a fixed list and showing it
 * with BookViewSlim1.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.cynetec.books.greendao.entity.Book

internal class BookItemContent(
    private val books: List<Book>,
) {
    @Composable
    fun drawBookItem(
        itemScope: LazyItemScope,
        index: Int,
    ) {
        // An index outside books makes the list lookup throw.
        BookViews.BookViewSlim1(book = books[index])
    }
}
