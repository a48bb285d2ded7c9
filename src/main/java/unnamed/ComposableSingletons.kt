/*
 * Holds one shared composable lambda that emits nothing, for use as empty content.
 */
package unnamed

import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val composableLambda: @Composable () -> Unit = {}
}
