/*
 * Calls the given content with a fixed ConstraintsScope as its receiver.
 */
package unnamed

import androidx.compose.runtime.Composable

class SubcomposeContent(
    private val content: @Composable ConstraintsScope.() -> Unit,
    private val scope: ConstraintsScopeImpl,
) {
    @Composable
    fun renderContent() {
        scope.content()
    }

}
