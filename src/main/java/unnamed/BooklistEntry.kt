/*
 * Holds the fields of one booklist entry and turns them into a NovelInfo for display. Title,
 * author and content go through NetworkUtil.toDisplayText. The update time is parsed into a
 * timestamp. The score and the tags are joined into one tag string.
 */
package unnamed

data class BooklistEntry (val bookId: BookInfo, val caseId: Int, val channel: String, val collected: Boolean, val content: String, val createdAt: String, val createrId: BooklistEntryAuthor, val essence: Boolean, val hotAt: String, val hotSort: Int, val inReview: Boolean, val ip: String, val jurisdiction: Int, val praiseCount: Int, val replyAt: String, val replyCount: Int, val replyable: Boolean, val score: Int = 0, val shielded: Boolean, val stepCount: Int, val tags: List<String>? = null, val updateAt: String? = null, val voting: Int, val wordCount: Int = 0, val status: Int = -1, val booklistShipId: String = "", val sortId: Int = 0, val stickie: Boolean = false) {
    fun toNovel(): NovelInfo {
        val author = bookId.author
        val cover = bookId.cover
        val id = bookId.id
        val title = bookId.title
        // A null or empty updateAt gives 0. Otherwise the text is parsed with a pattern that has
        // no time zone part.
        val updateTime = if (updateAt != null && updateAt.isNotEmpty()) {
            NetworkUtil.toTimestamp(updateAt, "yyyy-MM-dd'T'HH:mm:ss")
        }
        else {
            0
        }
        var summaryContent = content
        // This local hides the wordCount property. A count of zero or less becomes an empty
        // string.
        val wordCount = if (wordCount > 0) {
            wordCount.toString()
        }
        else {
            ""
        }
        // Very short content that the filter flags is dropped
        if (summaryContent.isNotEmpty() && summaryContent.length < 10 && summaryContent.containsTerm()) {
            summaryContent = ""
        }
        var tags = ""
        val list = arrayListOf<String>()
        // The default score of 0 adds no star tag. For example, score 4 with tags ["a"] gives
        // "4星,a", because the star entry comes first.
        if (score > 0) {
            list.add("${score}星")
        }
        if (!this.tags.isNullOrEmpty()) {
            list.addAll(this.tags)
        }
        if (list.isNotEmpty()) {
            tags = NetworkUtil.toDisplayText(list.joinToString(","))
        }
        // Adding 1 to status turns the default of -1 into 0. The sid is the same as the id, and
        // sourceType 4 is the type that ResourceResolver maps to YousuuSource.
        return NovelInfo(id, NetworkUtil.toDisplayText(title), NetworkUtil.toDisplayText(author), tags, cover = cover, introduce = NetworkUtil.toDisplayText(summaryContent), updateTime = updateTime.toString(), sid = id, status = status + 1, sourceType = 4L, wordCount = wordCount)
    }
}
