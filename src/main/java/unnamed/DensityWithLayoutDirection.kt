package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection as LayoutDirection2

/**
 * Adds layout direction to Density for callers needing both.
 */
interface DensityWithLayoutDirection : Density {
    /** The layout direction being used. */
    val layoutDirection: LayoutDirection2
}
