package unnamed

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectImpl(
    val effect: DisposableEffectScope.() -> DisposableEffectResult
) : h03 {
    var onDisposeEffectResult: DisposableEffectResult? = null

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
