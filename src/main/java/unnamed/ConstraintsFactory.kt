/*
 * Every bound defaults, so callers name only those they set; omitted maximums are unbounded.
 */
package unnamed

import androidx.compose.ui.unit.Constraints

/**
 * Makes layout constraints.
 */
object ConstraintsFactory {
    fun create(minWidth: Int = 0, maxWidth: Int = Constraints.Infinity, minHeight: Int = 0, maxHeight: Int = Constraints.Infinity): Constraints =
        Constraints(minWidth, maxWidth, minHeight, maxHeight)
}
