package unnamed

/**
 * Wraps a single RTextContent under the key data.
 */
data class RText(
    val data: RTextContent
)
