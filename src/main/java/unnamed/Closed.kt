package unnamed

/**
 * Marks a closed channel queue, with the cause it was closed with.
 */
class Closed<E>(@JvmField val closeCause: Throwable?)
