/*
 * Response holding BookItems data alongside a flag reporting success.
 */
package unnamed

data class BookLib(
    val `data`: BookItems,
    val success: Boolean
)
