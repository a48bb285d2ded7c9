package unnamed

/**
 * Timestamps such as createdAt, hotAt and replyAt stay raw strings, so any ordering or date math
 * must parse them first.
 */
data class Comment(
    val __v: Int,
    val _id: String,
    val bookId: Int,
    val channel: String,
    val content: String,
    val createdAt: String,
    val createrId: CommentAuthor,
    val essence: Boolean,
    val hotAt: String,
    val hotSort: Int,
    val inReview: Boolean,
    val jurisdiction: Int,
    val praiseCount: Int,
    val replyAt: String,
    val replyCount: Int,
    val score: Int,
    val shielded: Boolean,
    val stepCount: Int,
    val tags: List<String>,
    val updateAt: String,
    val wordCount: Int
)

/** The author of a Comment, as the community API nests it; nothing reads its fields. */
class CommentAuthor
