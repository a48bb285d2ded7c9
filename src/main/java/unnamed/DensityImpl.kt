/*
 * A Density that holds a density and a font scale. Equality, hash and string form are built from
 * both fields.
 */
package unnamed

import androidx.compose.ui.unit.Density

private class DensityImpl(override val density: Float, override val fontScale: Float) : Density {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityImpl) {
            return false
        }

        if (!density.equals(other.density)) {
            return false
        }
        if (!fontScale.equals(other.fontScale)) {
            return false
        }

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        // Combines the two field hashes with multiplier 31, so instances that equals matches on
        // both fields get equal hashes.
        result = (31 * result) + fontScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityImpl(density=$density, fontScale=$fontScale)"
    }
}
