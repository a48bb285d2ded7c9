package unnamed

import kotlin.jvm.JvmField

/**
 * A result together with the handler to call if it gets cancelled.
 */
internal data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (cause: Throwable) -> Unit
)
