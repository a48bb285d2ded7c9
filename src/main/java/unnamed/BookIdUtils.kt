package unnamed

/**
 * The 書庫 source keeps a book's id and its chosen source's id in [Novel.resid] as "BOOK_SOURCE";
 * a resid without a source id takes the novel's own [Novel.sourceId].
 */
object BookIdUtils {
    fun bookResid(bookId: String?): String? = bookId

    fun sourceResid(bookId: String, sourceId: String): String = "${bookId}_$sourceId"

    fun parseResid(novel: Novel): StoneId {
        val parts = novel.resid.split("_")
        // "B1_S2" gives (B1, S2), and "B1" gives (B1, the novel's sourceId). Any part after the
        // second is dropped.
        return StoneId(parts[0], parts.getOrNull(1) ?: novel.sourceId)
    }

    /** An empty id or "0" names no source. */
    fun isBlankId(id: String?): Boolean = id.isNullOrBlank() || id == "0"
}
