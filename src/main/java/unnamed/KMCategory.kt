/*
 * Models a category tree where each node may nest child categories.
 */
package unnamed

data class KMCategory(
    val children: List<KMCategory>? = null,
    val key: String,
    val name: String,
    val value: Int
)
