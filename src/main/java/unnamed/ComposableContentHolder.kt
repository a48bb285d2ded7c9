package unnamed

import androidx.compose.runtime.Composable

object ComposableContentHolder {
    /**
     * Empty content lambda, usable where a composable slot must be filled but draws nothing.
     */
    val content: @Composable (ContentScope.() -> Unit) = {}
}

/** The receiver of ComposableContentHolder's content slot. */
interface ContentScope
