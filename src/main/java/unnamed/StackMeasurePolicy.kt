/*
 * Measures children stacked on top of one another. Each child gets the parent's full constraints.
 * The layout takes the largest child width and the largest child height, each clamped into those
 * constraints. Every child is placed at the top-left corner, so later children are drawn over
 * earlier ones.
 */
package unnamed

import kotlin.math.max
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.constrainHeight
import androidx.compose.ui.unit.constrainWidth

object StackMeasurePolicy : AccessNode.MeasurePolicy(
    "Undefined intrinsics block and it is required"
) {
    override fun MeasureScope.measure(
        measurables: List<Measurable>, constraints: Constraints
    ): MeasureResult {
        // With no children, the layout takes the smallest size allowed; for example, constraints
        // of 0..300 give a 0x0 layout.
        if (measurables.isEmpty()) {
            return layout(
                constraints.minWidth,
                constraints.minHeight
            ) {}
        }

        if (measurables.size > 1) { // multiple children: measure each child separately

            val placeables = measurables.map { it.measure(constraints) }

            // Width and height are maximised independently. For example, children of 80x50 and
            // 120x30 give 120x50, and a maxWidth of 100 then clamps the width to 100.
            val width = placeables.fold(initial = 0) { maxSize, placeable ->
                max(placeable.width, maxSize)
            }

            val height = placeables.fold(initial = 0) { maxSize, placeable ->
                max(placeable.height, maxSize)
            }

            return layout(
                constraints.constrainWidth(width),
                constraints.constrainHeight(height)
            ) {
                placeables.forEach { placeable ->
                    placeable.placeRelative(0, 0)
                }
            }
        } else { // single child: measure and layout directly
            // A single child skips the folds, but its size is clamped the same way as in the
            // multi-child case.
            val placeable = measurables[0].measure(constraints)
            return layout(
                constraints.constrainWidth(placeable.width),
                constraints.constrainHeight(placeable.height)
            ) {
                placeable.placeRelative(0, 0)
            }
        }
    }
}
