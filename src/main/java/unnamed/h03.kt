package unnamed

import androidx.compose.runtime.DisposableEffectScope

/**
 * An object told when it is remembered by a composition (d), forgotten (b) or abandoned (a).
 */
interface h03 {
    fun d()
    fun b()
    fun a()
}

/** The scope that disposable effects run in. */
object qo0 {
    private val scope = DisposableEffectScope()
    fun h(): DisposableEffectScope = scope
}
