/*
 * Pairs a string payload with a success string.
 */
package unnamed

data class StrDataResult(
    val `data`: String,
    val success: String,
)
