/*
 * Data holder pairing a link target with its display text.
 */
package unnamed

data class RCornerA(
    val href: String,
    val text: String
)
