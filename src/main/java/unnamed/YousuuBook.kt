/*
 * Carries one book record, with defaults on many fields so records that lack them can still be
 * built. toNovel maps a subset of these fields (title, author, cover, status, introduction, update
 * time, score, tags, word count) into a NovelInfo. Fields such as comment, caseId and the reply or
 * vote counters are read only by toString.
 */
package unnamed

data class YousuuBook(
    val addListCount: Int,
    val addListTotal: Int = 0,
    val author: String,
    val bookId: Int,
    val caseId: Int,
    val comment: BookComment,
    val commentCount: Int,
    val countWord: Int = 0,
    val cover: String,
    val defaultSource: Int,
    val introduction: String = "",
    val recom_ignore: Boolean,
    val score: Float = 0F,
    val scoreDetail: List<Double>,
    val scorerCount: Double,
    val shielded: Boolean,
    val status: Int,
    val tags: List<String>? = null,
    val title: String,
    val updateAt: String? = null,
    val channel: String = "",
    val collected: Boolean = false,
    val content: String = "",
    val createdAt: String = "",
    val essence: Boolean = false,
    val hotAt: String = "",
    val hotSort: Int = 0,
    val inReview: Boolean = false,
    val ip: String = "",
    val jurisdiction: Int = 0,
    val praiseCount: Int = 0,
    val replyAt: String = "",
    val replyCount: Int = 0,
    val replyable: Boolean = false,
    val stepCount: Int = 0,
    val voting: Int = 0,
    val wordCount: Int = 0
) {
    /**
     * Builds the NovelInfo by passing text fields through NetworkUtil.toDisplayText and putting a
     * derived tag summary where the latest chapter would go.
     */
    fun toNovel(): NovelInfo {
        val tagList = ArrayList<String>()

        // The word count is given in whole tens of thousands by integer division, so 25000 gives
        // "2"; any count below 10000 gives an empty string.
        val worldCountK =
            if (countWord >= 10000) (countWord / 10000).toString() else ""
        // A null or empty updateAt gives 0; otherwise the string is parsed with a pattern that has
        // no zone or fraction.
        val updateDate = if (!updateAt.isNullOrEmpty())
            NetworkUtil.toTimestamp(
                updateAt,
                "yyyy-MM-dd'T'HH:mm:ss"
            )
        else
            0

        // Only scores strictly between 5 and 10 become a tag: 7.5 gives "7.5分", while the default
        // 0 or exactly 5 gives none. The score tag comes before the record's own tags.
        if (score > 5f && score < 10) {
            tagList.add("${score}分")
        }
        if (!tags.isNullOrEmpty()) {
            tagList.addAll(tags)
        }
        // The status is shifted up by one and local_type is fixed at 4. The tags are joined with
        // commas, so ["7.5分", "A"] gives "7.5分,A".
        return NovelInfo(
            id = bookId.toString(),
            name = NetworkUtil.toDisplayText(title).stripEmTags(),
            author = NetworkUtil.toDisplayText(author).stripEmTags(),
            cover = cover,
            status = status + 1,
            desc = NetworkUtil.toDisplayText(introduction),
            updated_at = updateDate.toString(),
            latest_chapter = NetworkUtil.toDisplayText(
                if (tagList.isNotEmpty())
                    tagList.joinToString(",")
                else
                    ""
            ),
            local_type = 4L,
            word_count = worldCountK
        )
    }

    /**
     * Lists all 37 constructor properties under the label "BookInf".
     */
    override fun toString(): String {
        return "BookInf(addListCount=$addListCount, addListTotal=$addListTotal, author=$author, bookId=$bookId, " +
                "caseId=$caseId, comment=$comment, commentCount=$commentCount, countWord=$countWord, cover=$cover, " +
                "defaultSource=$defaultSource, introduction=$introduction, recom_ignore=$recom_ignore, score=$score, " +
                "scoreDetail=$scoreDetail, scorerCount=$scorerCount, shielded=$shielded, status=$status, tags=$tags, " +
                "title=$title, updateAt=$updateAt, channel=$channel, collected=$collected, content=$content, " +
                "createdAt=$createdAt, essence=$essence, hotAt=$hotAt, hotSort=$hotSort, inReview=$inReview, " +
                "ip=$ip, jurisdiction=$jurisdiction, praiseCount=$praiseCount, replyAt=$replyAt, " +
                "replyCount=$replyCount, replyable=$replyable, stepCount=$stepCount, voting=$voting, " +
                "wordCount=$wordCount)"
    }
}
