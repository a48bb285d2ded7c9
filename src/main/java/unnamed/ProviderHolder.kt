package unnamed

import androidx.compose.runtime.staticCompositionLocalOf

/**
 * Provider whose default value is always null.
 */
val emptyProvider: fq2<d62?> =
    staticCompositionLocalOf { null }
