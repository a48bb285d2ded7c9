/*
 * Functional interface, so a lambda can serve wherever a dispose handle is expected.
 */
package unnamed

fun interface DisposableHandle {
    fun dispose()
}
