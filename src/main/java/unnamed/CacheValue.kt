package unnamed

/**
 * A value holder that can be read.
 */
interface CacheValue<T> {
    val value: T
}
