/*
 * Builds a key string "index-id" for a list position, e.g. position 3 holding id 42 gives "3-42".
 */
package unnamed

import com.cynetec.books.greendao.entity.Book

internal class BookLabelFormatter(
    private val books: List<Book>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any = "$it-${
        books[
            it,
        ].id
    }"
}
