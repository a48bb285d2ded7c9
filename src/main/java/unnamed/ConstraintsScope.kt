package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.layout.SubcomposeMeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntOffset

/**
 * The scope of content that is composed while it is measured: it can read the [constraints] it is
 * measured with.
 */
interface ConstraintsScope : Density {
    val constraints: Constraints
}

/**
 * Density calls go to the density passed in.
 */
class ConstraintsScopeImpl(density: Density, override val constraints: Constraints) : ConstraintsScope, Density by density

/** A layout whose content is composed while it is measured. */
object SubcomposeLayouts {
    @Composable
    fun layout(modifier: Modifier, measurePolicy: SubcomposeMeasureScope.(Constraints) -> MeasureResult) =
        SubcomposeLayout(modifier, measurePolicy)
}

/**
 * The measure policy of a box: children are measured with the box's constraints (minimums kept only
 * when [propagateMinConstraints] is set), the box takes the size of its largest child, and each
 * child is placed by [alignment].
 */
object BoxPolicies {
    /**
     * Remembered per alignment and flag, so a new policy is made only when one of them changes.
     */
    @Composable
    fun rememberMeasurePolicy(alignment: Alignment, propagateMinConstraints: Boolean): BoxPolicy =
        remember(alignment, propagateMinConstraints) { BoxPolicy(alignment, propagateMinConstraints) }

    class BoxPolicy(private val alignment: Alignment, private val propagateMinConstraints: Boolean) {
        fun measure(scope: MeasureScope, measurables: List<Measurable>, constraints: Constraints): MeasureResult {
            // Without propagateMinConstraints the minimums drop to 0, so a 100-wide minimum does
            // not stretch the children.
            val childConstraints = if (propagateMinConstraints) constraints else constraints.copy(minWidth = 0, minHeight = 0)
            val placeables = measurables.map { it.measure(childConstraints) }
            // The box is at least its own minimum. With minWidth 0 and children 30 and 50 wide it
            // is 50 wide, and with no children it takes the minimums.
            val width = maxOf(constraints.minWidth, placeables.maxOfOrNull { it.width } ?: 0)
            val height = maxOf(constraints.minHeight, placeables.maxOfOrNull { it.height } ?: 0)
            return scope.layout(width, height) {
                placeables.forEach {
                    // Width goes in the high 32 bits and height in the low, so 30×20 packs as (30
                    // shl 32) or 20.
                    val size = (it.width.toLong() shl 32) or it.height.toLong()
                    val space = (width.toLong() shl 32) or height.toLong()
                    val position = alignment.align(size, space, scope.layoutDirection)
                    // The result is read back the same way: x from the high half, y from the low
                    // 32 bits.
                    it.place(IntOffset((position shr 32).toInt(), position.toInt()))
                }
            }
        }
    }
}
