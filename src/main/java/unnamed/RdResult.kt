/*
 * Maps a book record to a Novel, passing text fields through NetworkUtil.toDisplayText and marking
 * the source as 5.
 */
package unnamed

data class RdResult(
    val book_author: String,
    val book_desc: String,
    val book_id: String,
    val book_name: String,
    val book_score: String,
    val book_type: Int,
    val frontcover: String,
    val read_number: String,
) {
    fun toNovel(): Novel {
        // Read count (only when longer than 3 characters) and score, comma-separated.
        var extras = ""
        // Example: read_number "12" (2 chars) is skipped; "12000" with score "9.1" builds
        // ",12000,9.1".
        if (read_number.isNotEmpty() && read_number.length > 3) extras +="," + read_number
        if (book_score.isNotEmpty()) extras +="," + book_score
        // Removes the leading comma, so ",12000,9.1" becomes "12000,9.1", and a lone score ",9.1"
        // becomes "9.1".
        extras= extras.trim(',')
        return Novel(
            id = book_id,
            title = NetworkUtil.toDisplayText(book_name),
            author = NetworkUtil.toDisplayText(book_author),
            extras = NetworkUtil.toDisplayText(extras),
            coverUrl = frontcover,
            url = NetworkUtil.toDisplayText(book_desc),
            chapters = book_id,
            source = 5L
        )
    }
}
