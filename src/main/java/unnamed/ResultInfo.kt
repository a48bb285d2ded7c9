/*
 * Wraps one Message value; its toString labels it Result.
 */
package unnamed

data class ResultInfo(
    val Message: Message
) {
    override fun toString(): String = "Result(Message=$Message)"
}
