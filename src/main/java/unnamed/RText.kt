package unnamed

/**
 * Wraps a single RTextContent under the key data.
 */
data class RText(
    val data: RTextContent
)

/** A chapter's text in BookApi's reply. */
data class RTextContent(val content: String? = null)
