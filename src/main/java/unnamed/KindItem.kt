/*
 * Category record in which every field, including order, is a String.
 */
package unnamed

data class KindItem(
    val cid: String,
    val img2: String,
    val img3: String,
    val name: String,
    val order: String
)
