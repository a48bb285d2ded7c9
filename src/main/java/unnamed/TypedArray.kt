/*
 * Adds a color lookup on TypedArray that throws IllegalArgumentException when the attribute is
 * missing.
 */
package unnamed

import android.content.res.TypedArray

private fun TypedArray.requireHasValue(index: Int) {
    require(hasValue(index)) { "Attribute not defined in set." }
}

fun TypedArray.getRequiredColor(index: Int): Int {
    requireHasValue(index)
    return getColor(index, 0)
}
