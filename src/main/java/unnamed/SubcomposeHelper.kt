/*
 * Wraps SubcomposeLayouts.layout with a box-style measure policy, remembered from the alignment
 * and propagateMinConstraints arguments.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

object SubcomposeHelper {

    // Composes the content during measuring so it can read the incoming constraints.
    @JvmStatic
    @Composable
    fun subcomposeLayout(
        modifier: Modifier = Modifier,
        alignment: Alignment = Alignment.TopStart,
        propagateMinConstraints: Boolean = false,
        content: @Composable ConstraintsScope.() -> Unit,
    ) {
        val measurePolicy = BoxPolicies.rememberMeasurePolicy(alignment, propagateMinConstraints)
        SubcomposeLayouts.layout(modifier) { contentConstraints ->
            val scope = ConstraintsScopeImpl(this, contentConstraints)
            // On each measure pass, the content is subcomposed under the single Unit slot with a
            // scope built from that pass's constraints, then measured by the box policy.
            val measurables = subcompose(Unit) { SubcomposeContent(content, scope).renderContent() }
            measurePolicy.measure(this, measurables, contentConstraints)
        }
    }


}
