/*
 * Holds one book record and converts it into a NovelInfo, building a comma-joined tag string from
 * score, size and type name; toString prints every field under the label Book.
 */
package unnamed

data class NovelHouseBook(
    val authorname: String,
    val book_score: Int,
    val book_type: Int,
    val bookdesc: String,
    val bookid: Long,
    val bookname: String,
    val booksize: String,
    val booktypename: String,
    val frontcover: String,
    val isvipfree: Int,
    val status: Int,
) {
    fun toNovel(): NovelInfo {
        var desc = ""
        // A score of zero or below adds nothing to the tags.
        if (book_score > 0) desc += ",$book_score"
        // Only a size longer than one character is used, and it must parse as a float or toFloat
        // throws NumberFormatException; the fraction is dropped, so "12.7" adds ",12萬字".
        desc += if (booksize.isNotEmpty() && booksize.length > 1) ",${
            booksize.toFloat().toInt()
        }萬字" else ""
        desc += if (booktypename.isNotEmpty() && booktypename.length > 1) ",$booktypename" else ""
        // Every part is added with a leading comma, so trimming drops it: score 8 and size "12.7"
        // give "8,12萬字".
        desc = desc.trim(',')
        // The status is shifted up by one, sourceType is always 5, and lastChapter reuses the book
        // id.
        return NovelInfo(
            sourceId = bookid.toString(),
            title = bookname.toDisplayText(),
            author = authorname.toDisplayText(),
            tags = desc.toDisplayText(),
            coverUrl = frontcover,
            lastChapter = bookid.toString(),
            introduction = bookdesc.toDisplayText(),
            state = status + 1,
            sourceType = 5L
        )
    }

    override fun toString(): String =
        "Book(authorname=$authorname, book_score=$book_score, book_type=$book_type, bookdesc=$bookdesc, " +
            "bookid=$bookid, bookname=$bookname, booksize=$booksize, booktypename=$booktypename, " +
            "frontcover=$frontcover, isvipfree=$isvipfree, status=$status)"
}
