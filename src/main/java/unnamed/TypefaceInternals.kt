package unnamed

import androidx.compose.runtime.State

/**
 * The pieces of the typeface cache: the lock maker (Synchronization), a typeface request
 * (TypefaceRequest) and its result (TypefaceResult, which isCacheable tells may be cached).
 */
object Synchronization {
    /**
     * Makes a fresh plain object on every call, for use as a lock, so two calls never share a
     * lock.
     */
    fun createSynchronizedObject(): Any = Any()
}

data class TypefaceRequest(val fontFamily: Any?, val fontWeight: Any?, val fontStyle: Int, val fontSynthesis: Int)

class TypefaceResult(override val value: Any, private val cacheable: Boolean) : State<Any> {
    fun isCacheable(): Boolean = cacheable
}
