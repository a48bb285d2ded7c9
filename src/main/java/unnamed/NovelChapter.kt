package unnamed

/**
 * A chapter as an online source lists it; [url] is what the source reads its text from.
 */
data class NovelChapter(
    var cid: String = "",
    var sort: Int = 0,
    var name: String = "",
    var url: String = "",
    var vip: Boolean = false
)
