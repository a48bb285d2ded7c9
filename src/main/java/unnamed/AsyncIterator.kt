/*
 * Iterator contract whose hasNext may suspend while next returns immediately.
 */
package unnamed

interface AsyncIterator<T> {
    suspend fun hasNext(): Boolean
    operator fun next(): T
}
