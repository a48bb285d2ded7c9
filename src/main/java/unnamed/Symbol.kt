package unnamed

/**
 * A unique marker value, compared by identity and named for debugging.
 */
class Symbol(@JvmField val symbol: String) {
    /**
     * The name only shows here, e.g. "x" prints as <x>; equality is by identity.
     */
    override fun toString(): String = "<$symbol>"
}
