/*
 * Makes an "index-id" key from the cached book list read through getBookItems, e.g. position 0
 * holding id 7 gives "0-7".
 */
package unnamed

import com.cynetec.books.greendao.entity.Book

internal class ThemeBookLabelFormatter(
    private val books: CacheValue<List<Book>>,
) : (Int) -> Any {
    override fun invoke(it: Int): Any = "$it-${
        getBookItems(refreshValue = books)[
            it,
        ].id
    }"
}
