package unnamed

/**
 * The value type of the empty provider; it is never provided, so no member is read.
 */
interface EmptyProviderValue
