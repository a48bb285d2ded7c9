/*
 * String helpers that strip em tags from text and check for a fixed term decoded from UTF-8 bytes.
 */
package unnamed

@JvmField
val termBytes = byteArrayOf(-24, -81, -73, -25, -103, -69, -27, -67, -107)

@JvmField
val term = termBytes.toString(Charsets.UTF_8)

fun String.stripEmTags(): String {
    return if (contains("<")) {
        replace("<em>", "").replace("</em>", "")
    } else this
}

fun String.containsTerm(): Boolean = contains(term)
