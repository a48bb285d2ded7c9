/*
 * Response wrapper carrying a numeric code, a message and a KMapResult.
 */
package unnamed

data class KindMap(
    val code: Int,
    val msg: String,
    val result: KMapResult
)
