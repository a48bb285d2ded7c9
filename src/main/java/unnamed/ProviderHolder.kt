/*
 * Declares a static composition local whose value is null when nothing is provided.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.runtime.ProvidableCompositionLocal

val emptyProvider: ProvidableCompositionLocal<EmptyProviderValue?> =
    staticCompositionLocalOf { null }
