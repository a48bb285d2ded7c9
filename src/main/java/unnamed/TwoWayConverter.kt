package unnamed

/**
 * Converts a type [T] to and from a [VectorBase] type [V].
 */
interface TwoWayConverter<T, V : VectorBase> {
    /**
     * A function that will convert from type [T] to its [V] vector representation.
     */
    val convertToVector: (T) -> V

    /**
     * A function that will convert from a type [V] to the [T] type it represents.
     */
    val convertFromVector: (V) -> T
}
