package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.layout.AlignmentLine

/**
 * Pads its element so that [alignmentLine] of the content stands [before] dp after its start and
 * [after] dp before its end (NaN for either side leaves it free).
 */
class AlignmentLineOffset(
    private val alignmentLine: AlignmentLine,
    private val before: Float,
    private val after: Float,
    inspectorInfo: InspectorInfo.() -> Unit
) : InspectorValueInfo(inspectorInfo), LayoutModifier {
    /**
     * Equality is by identity, so a new instance made at each composition counts as a changed
     * modifier.
     */
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult =
        measureWithAlignment(this, alignmentLine, before, after, measurable, constraints)
}
