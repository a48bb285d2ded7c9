/*
 * Enforces a minimum width and height on a single Compose child: when the parent sets no minimum
 * on an axis, the requested Dp size becomes that minimum, capped by the parent's maximum. measure
 * builds the adjusted constraints, measures the child once and places it at the origin. The four
 * intrinsic overrides raise the child's intrinsic sizes to the same minimums, so intrinsic queries
 * agree with measurement. Equality and hashing use only the two sizes.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.IntrinsicMeasureScope
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

class MinSizeModifier(
    val minWidth: Dp,
    val minHeight: Dp,
    inspectorInfo: (InspectorInfo) -> Unit
) : InspectorValueInfo(inspectorInfo), LayoutModifier {

    /**
     * Only an incoming minimum of exactly zero is replaced, and a nonzero parent minimum is kept
     * even when it is smaller. Example: minWidth 48.dp at density 2 gives 96 px, and with incoming
     * width 0..80 the child is measured with minimum 80.
     */
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        // A zero incoming minimum is raised to the requested size, capped by the incoming maximum
        val minWidth = if (minWidth != Dp.Unspecified && constraints.minWidth == 0) {
            // coerceAtLeast(0) keeps the pixel minimum non-negative whatever the rounded size is.
            minWidth.roundToPx().coerceAtMost(constraints.maxWidth).coerceAtLeast(0)
        } else {
            constraints.minWidth
        }
        val minHeight =
            if (minHeight != Dp.Unspecified && constraints.minHeight == 0) {
                minHeight.roundToPx()
                    .coerceAtMost(constraints.maxHeight).coerceAtLeast(0)
            } else {
                constraints.minHeight
            }
        // The maximums are taken from the incoming constraints, so the child can still grow past
        // the minimum up to the parent's limit.
        val placeable =
            measurable.measure(ConstraintsFactory.create(minWidth = minWidth, minHeight = minHeight, maxHeight = constraints.maxHeight, maxWidth = constraints.maxWidth))
        // The layout takes the child's measured size, so the modifier adds no space of its own.
        return layout(placeable.width, placeable.height) {
            placeable.placeRelative(0, 0)
        }
    }

    /**
     * Unlike measure, the intrinsics apply the minimum without capping it by any maximum, and an
     * unspecified size contributes zero, which leaves the child's value unchanged.
     */
    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = measurable.minIntrinsicWidth(height).let {
        it.coerceAtLeast(if (minWidth != Dp.Unspecified) minWidth.roundToPx() else 0)
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = measurable.minIntrinsicHeight(width).let {
        it.coerceAtLeast(if (minHeight != Dp.Unspecified) minHeight.roundToPx() else 0)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ) = measurable.maxIntrinsicWidth(height).let {
        it.coerceAtLeast(if (minWidth != Dp.Unspecified) minWidth.roundToPx() else 0)
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ) = measurable.maxIntrinsicHeight(width).let {
        it.coerceAtLeast(if (minHeight != Dp.Unspecified) minHeight.roundToPx() else 0)
    }

    /**
     * inspectorInfo takes no part in equality, and hashCode combines the same two fields.
     */
    override fun equals(other: Any?): Boolean {
        val otherModifier = other as? MinSizeModifier ?: return false
        return minWidth == otherModifier.minWidth &&
                minHeight == otherModifier.minHeight
    }

    override fun hashCode(): Int {
        var result = minWidth.hashCode()
        result = 31 * result + minHeight.hashCode()
        return result
    }
}
