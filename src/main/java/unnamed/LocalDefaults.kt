/*
 * Provides an optional CallbackHolder to composables, null by default.
 */
package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

internal val LocalCallbackHolder = staticCompositionLocalOf<CallbackHolder?>(
    defaultFactory = { null }
)
