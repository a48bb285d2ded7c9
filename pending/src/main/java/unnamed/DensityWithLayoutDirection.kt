package unnamed

/**
 * Adds layout direction to Density for callers needing both.
 */
interface DensityWithLayoutDirection : Density {
    /** The layout direction being used. */
    val layoutDirection: LayoutDirection2
}
