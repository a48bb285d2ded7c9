/*
 * Holds one book record's fields as an immutable value, with getId choosing which numeric
 * identifier to expose.
 */
package unnamed

data class BookId(
    val __v: Int,
    val _id: Int = 0,
    val addListCount: Int,
    val addListTotal: Int,
    val author: String,
    val commentCount: Int,
    val countWord: Int,
    val cover: String,
    val defaultSource: Int,
    val introduction: String,
    val recom_ignore: Boolean,
    val score: Int,
    val scoreDetail: List<Double>,
    val scorerCount: Double,
    val shielded: Boolean,
    val status: Int,
    val tags: List<String>,
    val title: String,
    val bookId: Int = 0,
    val updateAt: String

) {
    /**
     * A positive _id wins, else bookId is used; for example, _id 0 and bookId 42 give "42".
     */
    fun getId(): String = ( if (_id > 0) _id else bookId ).toString()
}
