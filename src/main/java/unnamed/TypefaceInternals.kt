package unnamed

import androidx.collection.LruCache

/**
 * The pieces of the typeface cache under their obfuscated names: the lock maker (cv3), the cache
 * (it1: d get, e put, f remove), a typeface request (d54) and its result (f54, which a() tells may
 * be cached).
 */
object cv3 {
    fun a(): Any = Any()
}

class it1<K : Any, V : Any>(maxSize: Int) {
    private val cache = LruCache<K, V>(maxSize)
    fun d(key: K): V? = cache.get(key)
    fun e(key: K, value: V): V? = cache.put(key, value)
    fun f(key: K): V? = cache.remove(key)
}

data class d54(val fontFamily: Any?, val fontWeight: Any?, val fontStyle: Int, val fontSynthesis: Int)

class f54(override val value: Any, private val cacheable: Boolean) : eq3<Any> {
    fun a(): Boolean = cacheable
}

/** A value that can be read. */
interface eq3<T> {
    val value: T
}
