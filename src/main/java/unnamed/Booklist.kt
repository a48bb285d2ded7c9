/*
 * Plain data holder for one book list's fields, all kept as strings, with data-class equality and
 * copying.
 */
package unnamed

data class Booklist(
    val book_count: String,
    val cid: String,
    val date: String,
    val dateline: String,
    val desc: String,
    val id: String,
    val isdisplay: String,
    val isfavorite: String,
    val ismine: String,
    val name: String,
    val uid: String,
    val user_avatar: String,
    val user_count: String,
    val username: String,
    val zhuishulistid: String
)
