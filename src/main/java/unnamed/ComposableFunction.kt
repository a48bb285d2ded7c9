package unnamed

import androidx.compose.runtime.Composable

/**
 * Content that can be moved from one place of a composition to another, keeping its state.
 */
class ComposableFunction<P>(val content: @Composable (P) -> Unit)
