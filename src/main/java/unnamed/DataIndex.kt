package unnamed

@Suppress("INLINE_CLASS_DEPRECATED")
/**
 * A value class to store an index.
 */
@JvmInline
internal value class DataIndex(val value: Int) {
    /**
     * Prints the wrapped value, e.g. DataIndex(value=3).
     */
    override fun toString(): String = "DataIndex(value=$value)"
}
