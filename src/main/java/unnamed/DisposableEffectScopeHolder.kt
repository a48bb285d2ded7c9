package unnamed

import androidx.compose.runtime.DisposableEffectScope

/** The scope that disposable effects run in. */
object DisposableEffectScopeHolder {
    /**
     * One shared scope for every caller, made when the object is first used.
     */
    private val scope = DisposableEffectScope()
    fun scope(): DisposableEffectScope = scope
}
