package unnamed

import androidx.compose.runtime.DisposableEffectResult as fk0
import androidx.compose.runtime.DisposableEffectScope as gk0
import androidx.compose.runtime.RememberObserver

class DisposableEffectImpl(
    val effect: gk0.() -> fk0
) : RememberObserver {
    var onDisposeEffectResult: fk0? = null

    override fun onRemembered() {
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
