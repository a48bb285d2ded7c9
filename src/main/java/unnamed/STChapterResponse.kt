/*
 * Holds a chapter response's success string and its ChapterData payload.
 */
package unnamed

data class STChapterResponse(
    val success: String,
    val data: ChapterData,
)
