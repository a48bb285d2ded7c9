package unnamed

import androidx.compose.runtime.DisposableEffectResult as fk0
import androidx.compose.runtime.DisposableEffectScope as gk0

class DisposableEffectImpl(
    val effect: gk0.() -> fk0
) : h03 {
    var onDisposeEffectResult: fk0? = null

    override fun d() {
        onDisposeEffectResult = qo0.h().effect()
    }

    override fun b() {
        // Clearing after dispose means a second b() call disposes nothing.
        onDisposeEffectResult?.dispose()
        onDisposeEffectResult = null
    }

    override fun a() {
        // Nothing to do.
    }
}
