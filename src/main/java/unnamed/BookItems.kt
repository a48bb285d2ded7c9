/*
 * Holds one page of YousuuBook results along with a separate total count.
 */
package unnamed

data class BookItems(
    val books: List<YousuuBook>,
    val total: Int
)
