/*
 * Describes a font by a resource id plus weight, style and loading strategy, and compares and
 * hashes it by exactly those four properties.
 */
package unnamed

import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight

/**
 * A [Font] identified by a resource id.
 */
class ResourceFont internal constructor(
    val resId: Int,
    override val weight: FontWeight,
    override val style: FontStyle,
    override val loadingStrategy: FontLoadingStrategy
) : Font {

    /**
     * Equal only to another ResourceFont whose resId, weight, style and loadingStrategy all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is ResourceFont) return false

        if (resId != other.resId) return false
        if (weight != other.weight) return false
        if (style != other.style) return false
        if (loadingStrategy != other.loadingStrategy) return false

        return true
    }

    /**
     * Mixes the same four fields that equals compares, multiplying by 31 at each step, so equal
     * fonts always share a hash.
     */
    override fun hashCode(): Int {
        var result = resId
        result = 31 * result + weight.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + loadingStrategy.hashCode()
        return result
    }

    override fun toString(): String {
        return "ResourceFont(resId=$resId, weight=$weight, style=$style, loadingStrategy=$loadingStrategy)"
    }
}
