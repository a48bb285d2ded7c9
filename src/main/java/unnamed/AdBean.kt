/*
 * Holds an ad setting as two integers, a status and an interval.
 */
package unnamed

data class AdBean(
    val status: Int,
    val interval: Int
)
