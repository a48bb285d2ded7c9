package unnamed

import android.content.Context
import com.cynetec.books.greendao.entity.Book
import com.cynetec.books.ui.activity.ReadActivity

/**
 * Opens a tapped book in the reader at its reading place. A book with an update waiting has its
 * unread count cleared; a book on the shelf (a favourite) keeps that in the database.
 */
class SourceChangeCallback(
    private val context: Context,
    private val book: Book,
    private val update: Boolean,
    private val isFav: Boolean
) : () -> Unit {
    override fun invoke() {
        if (update) {
            // The count is cleared before the reader opens. It is saved only for shelf books;
            // other books change in memory only.
            book.noReadNum = 0
            if (isFav) BookshelfRepository.getInstance().updateBook(book)
        }
        ReadActivity.start(context, book)
    }
}
