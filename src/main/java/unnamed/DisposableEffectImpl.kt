/*
 * Runs the given effect in the scope from DisposableEffectScopeHolder when remembered, holds its
 * result, and calls dispose on that result once forgotten.
 */
package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.RememberObserver

class DisposableEffectImpl(
    val effect: DisposableEffectScope.() -> DisposableEffectResult
) : RememberObserver {
    var onDisposeEffectResult: DisposableEffectResult? = null

    override fun onRemembered() {
        // Keeping the result is what lets onForgotten find the cleanup, and a repeated
        // onRemembered overwrites it without disposing the earlier one.
        onDisposeEffectResult = DisposableEffectScopeHolder.scope().effect()
    }

    override fun onForgotten() {
        // Clearing after dispose means a second onForgotten() call disposes nothing.
        onDisposeEffectResult?.dispose()
        onDisposeEffectResult = null
    }

    override fun onAbandoned() {
        // Nothing to do.
    }
}
