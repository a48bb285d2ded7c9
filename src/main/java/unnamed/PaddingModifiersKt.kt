package unnamed

import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.LastBaseline
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine

/**
 * For horizontal alignment lines, padding applies along the height; otherwise along the width.
 */
private fun isHorizontal(alignmentLine: AlignmentLine) = alignmentLine is HorizontalAlignmentLine

/**
 * Position the element vertically such that the alignment line for the content
 * inside the element is [before] units (dp) after the top, and [after] units (dp)
 * above the bottom of this layout. [alignmentLine] must be
 * the alignment line of the content horizontally or vertically, based on the value.
 */
fun Modifier.paddingFromAlignment(
    alignmentLine: AlignmentLine,
    before: Float = Dp.Unspecified.value,
    after: Float = Dp.Unspecified.value
): Modifier = then(
    AlignmentLineOffset(
        alignmentLine = alignmentLine,
        before = before,
        after = after,
        inspectorInfo = if (isDebugInspectorInfoEnabled) {
            { info: InspectorInfo ->
                info.name = "paddingFrom"
                info.properties["alignmentLine"] = alignmentLine
                info.properties["before"] = Dp(before)
                info.properties["after"] = Dp(after)
            }
        } else {
            NoInspectorInfo
        },
    )
)

internal fun measureWithAlignment(
    measureScope: MeasureScope,
    alignmentLine: AlignmentLine,
    before: Float,
    after: Float,
    measurable: Measurable,
    constraints: Constraints
): MeasureResult {
    val placeable = measurable.measure(
        if (isHorizontal(alignmentLine)) {
            // Zero minimum on the padded axis so the child can be smaller and padding fills the
            // rest.
            constraints.copy(minHeight = 0)
        } else {
            constraints.copy(minWidth = 0)
        }
    )
    val alignmentLineOffset = placeable[alignmentLine]
    // If the Alignment line is not provided, align to the physical edge
    val alignmentLineProvided =
        alignmentLineOffset != Integer.MIN_VALUE
    val linePosition =
        alignmentLineOffset.takeIf { alignmentLineProvided } ?: 0
    val topPosition =
        if (isHorizontal(alignmentLine)) placeable.height else placeable.width
    val totalLength =
        if (isHorizontal(alignmentLine)) {
            constraints.maxHeight
        } else {
            constraints.maxWidth
        }
    // A value equal to the default adds no padding.
    val paddingBefore = (if (Dp(before) == Dp.Unspecified)
        0 else with(measureScope) { Dp(before).roundToPx() })
    // Example: padding 20px and line at 15 put the child at 5; the clamp keeps it between 0 and
    // the space left after the child.
    val beforePosition =
        (paddingBefore - linePosition)
            .coerceIn(0, totalLength - topPosition)
    // Example: after 20, child length 30, line at 15 gives 20 - 30 + 15 = 5 below the child.
    val paddingAfter = (if (Dp(after) == Dp.Unspecified)
        0 else with(measureScope) { Dp(after).roundToPx() }) -
            topPosition + linePosition
    // Clamped to the room left once beforePosition is taken.
    val afterPosition =
        (paddingAfter)
            .coerceIn(
                0,
                totalLength - topPosition - beforePosition
            )
    // On the padded axis the size is never below the minimum constraint.
    val width =
        if (isHorizontal(alignmentLine)) {
            placeable.width
        } else {
            maxOf(
                placeable.width + beforePosition + afterPosition,
                constraints.minWidth
            )
        }
    val height =
        if (isHorizontal(alignmentLine)) {
            maxOf(
                placeable.height + beforePosition + afterPosition,
                constraints.minHeight
            )
        } else {
            placeable.height
        }
    return measureScope.layout(
        width, height
    ) {
        placeable.placeRelative(
            if (isHorizontal(alignmentLine)) {
                0
            } else {
                // Without a before value, the child is placed from the far edge so afterPosition
                // holds.
                if (Dp(before) != Dp.Unspecified) {
                    beforePosition
                } else {
                    width - afterPosition - placeable.width
                }
            }, if (isHorizontal(alignmentLine)) {
                if (Dp(before) != Dp.Unspecified) {
                    beforePosition
                } else {
                    height - afterPosition - placeable.height
                }
            } else {
                0
            }
        )
    }
}

/**
 * Position the element vertically such that the first baseline of the element is
 * [top] units (dp) after the top, and the last baseline of the element is
 * [bottom] units (dp) above the bottom of this layout.
 */
fun Modifier.paddingFromBaseline(
    top: Float,
    bottom: Float
): Modifier {
    // Each side gets a modifier only when it differs from the default; the bottom one comes first
    // in the chain.
    val bottomModifier = if (Dp(bottom) == Dp.Unspecified)
        Modifier
    else
        Modifier.paddingFromAlignment(
            alignmentLine = LastBaseline,
            after = bottom
        )
    val modifierBelowAndTop = then(bottomModifier).then(
        if (Dp(top) == Dp.Unspecified)
            Modifier
        else
            Modifier.paddingFromAlignment(
                alignmentLine = FirstBaseline,
                before = top
            )
    )
    return modifierBelowAndTop
}
