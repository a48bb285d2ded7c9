package unnamed

/**
 * The text of one chapter.
 */
data class ChapterContent(var code: Int = 0, var content: String = "") {
    /**
     * Code is 0 when only the text is given.
     */
    constructor(content: String) : this(0, content)
}
