/*
 * Immutable condition entry holding a key, a title, a description and a selected integer.
 */
package unnamed

data class RcCondition(
    val desc: String,
    val key: String,
    val selected: Int,
    val title: String
)
