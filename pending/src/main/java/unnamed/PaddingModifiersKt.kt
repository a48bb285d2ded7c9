package unnamed

/**
 * For h91 lines, padding applies along the height; otherwise along the width.
 */
private fun isHorizontal(alignmentLine: d6) = alignmentLine is h91

/**
 * Position the element vertically such that the alignment line for the content
 * inside the element is [before] units (dp) after the top, and [after] units (dp)
 * above the bottom of this layout. [alignmentLine] must be
 * the alignment line of the content horizontally or vertically, based on the value.
 */
fun Modifier.paddingFromAlignment(
    alignmentLine: d6,
    before: Float = Dp.n.b(),
    after: Float = Dp.n.b()
): Modifier = B(
    g6(
        alignmentLine = alignmentLine,
        before = before,
        after = after,
        inspectorInfo = if (se1.c()) {
            { info: ue1 ->
                info.b("paddingFrom")
                info.a().a("alignmentLine", alignmentLine)
                info.a().a("before", Dp.e(before))
                info.a().a("after", Dp.e(after))
            }
        } else {
            se1.a()
        },
    )
)

internal fun measureWithAlignment(
    measureScope: MeasureScope,
    alignmentLine: d6,
    before: Float,
    after: Float,
    measurable: Measurable,
    constraints: Long
): MeasureResult {
    val placeable = measurable.A(
        if (isHorizontal(alignmentLine)) {
            // Zero minimum on the padded axis so the child can be smaller and padding fills the
            // rest.
            z50.e(constraints, minHeight = 0)
        } else {
            z50.e(constraints, minWidth = 0)
        }
    )
    val alignmentLineOffset = placeable.H(alignmentLine)
    // If the Alignment line is not provided, align to the physical edge
    val alignmentLineProvided =
        alignmentLineOffset != Integer.MIN_VALUE
    val linePosition =
        alignmentLineOffset.takeIf { alignmentLineProvided } ?: 0
    val topPosition =
        if (isHorizontal(alignmentLine)) placeable.Y() else placeable.q0()
    val totalLength =
        if (isHorizontal(alignmentLine)) {
            z50.m(constraints)
        } else {
            z50.n(constraints)
        }
    // A value equal to the default adds no padding.
    val paddingBefore = (if (Dp.j(before, Dp.n.b()))
        0 else measureScope.e0(before))
    // Example: padding 20px and line at 15 put the child at 5; the clamp keeps it between 0 and
    // the space left after the child.
    val beforePosition =
        (paddingBefore - linePosition)
            .coerceIn(0, totalLength - topPosition)
    // Example: after 20, child length 30, line at 15 gives 20 - 30 + 15 = 5 below the child.
    val paddingAfter = (if (Dp.j(after, Dp.n.b()))
        0 else measureScope.e0(after)) -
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
            placeable.q0()
        } else {
            maxOf(
                placeable.q0() + beforePosition + afterPosition,
                z50.p(constraints)
            )
        }
    val height =
        if (isHorizontal(alignmentLine)) {
            maxOf(
                placeable.Y() + beforePosition + afterPosition,
                z50.o(constraints)
            )
        } else {
            placeable.Y()
        }
    return sv1.b(
        measureScope, width, height
    ) {
        placeable.n(
            if (isHorizontal(alignmentLine)) {
                0
            } else {
                // Without a before value, the child is placed from the far edge so afterPosition
                // holds.
                if (!Dp.j(before, Dp.n.b())) {
                    beforePosition
                } else {
                    width - afterPosition - placeable.q0()
                }
            }, if (isHorizontal(alignmentLine)) {
                if (!Dp.j(before, Dp.n.b())) {
                    beforePosition
                } else {
                    height - afterPosition - placeable.Y()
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
    val bottomModifier = if (Dp.j(bottom, Dp.n.b()))
        Modifier.h
    else
        Modifier.h.paddingFromAlignment(
            alignmentLine = f6.b(),
            after = bottom
        )
    val modifierBelowAndTop = B(bottomModifier).B(
        if (Dp.j(top, Dp.n.b()))
            Modifier.h
        else
            Modifier.h.paddingFromAlignment(
                alignmentLine = f6.a(),
                before = top
            )
    )
    return modifierBelowAndTop
}
