package unnamed

/**
 * Redeclares value as var so holders can write it, not only read it.
 */
interface MutableState<T> : CacheValue<T> { // Value holder
    override var value: T
}
