/*
 * Holds one book record and turns it into a NovelInfo through toNovel. toNovel builds a
 * comma-joined summary from the score, size and type name, and passes the name, author and
 * description through NetworkUtil.toDisplayText. toString labels its output SBook.
 */
package unnamed

data class BookItem(
    val author_name: String,
    val book_desc: String,
    val book_id: Long,
    val book_name: String,
    val book_origin_type: Int,
    val book_readers: Int,
    val book_score: Int,
    val book_score_float: Int,
    val book_size: Double,
    val book_status: Int,
    val book_type: Int,
    val book_type_id: Int,
    val book_type_name: String,
    val charge_type: Int,
    val cover_picture: String,
    val cp_id: Int,
    val extra_type: Int,
    val has_same_audio: Int,
    val has_same_comic: Int,
    val is_free: Int,
    val is_vip_free: Int,
    val site_id: Int
) {
    /**
     * For example, score 8, size 12.7 and type name "xy" build ",8星", then ",8星,12萬字", then
     * ",8星,12萬字,xy", which the trim turns into "8星,12萬字,xy".
     */
    fun toNovel(): NovelInfo {
        var extra = ""
        if (this.book_score > 0) {
            extra = "," + this.book_score + "星"
        }
        // The size is truncated by toInt, so 12.7 shows as 12.
        if (this.book_size > 1.0) {
            extra += "," + this.book_size.toInt() + "萬字"
        }
        // Type names that are empty or one character long are left out.
        if (this.book_type_name.length > 1) {
            extra += "," + this.book_type_name
        }
        // This removes the leading comma left by whichever part came first. When no part applies,
        // extra stays empty.
        extra = extra.trim(',')

        // book_id is passed as a string in two positions, and book_status is shifted up by one, so
        // 0 becomes 1.
        return NovelInfo(
            this.book_id.toString(),
            NetworkUtil.toDisplayText(this.book_name),
            NetworkUtil.toDisplayText(this.author_name),
            extra,
            "",
            this.cover_picture,
            NetworkUtil.toDisplayText(this.book_desc),
            null,
            "",
            "",
            this.book_id.toString(),
            0,
            this.book_status + 1,
            0,
            "",
            false,
            5L
        )
    }

    /**
     * Replaces the data-class toString and uses the label SBook rather than BookItem.
     */
    override fun toString(): String =
        "SBook(author_name=$author_name, book_desc=$book_desc, book_id=$book_id, book_name=$book_name, " +
            "book_origin_type=$book_origin_type, book_readers=$book_readers, book_score=$book_score, " +
            "book_score_float=$book_score_float, book_size=$book_size, book_status=$book_status, " +
            "book_type=$book_type, book_type_id=$book_type_id, book_type_name=$book_type_name, " +
            "charge_type=$charge_type, cover_picture=$cover_picture, cp_id=$cp_id, extra_type=$extra_type, " +
            "has_same_audio=$has_same_audio, has_same_comic=$has_same_comic, is_free=$is_free, " +
            "is_vip_free=$is_vip_free, site_id=$site_id)"
}
