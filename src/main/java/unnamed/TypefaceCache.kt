package unnamed

/**
 * Abstraction around a cache of a typeface that stores the resolved typefaces
 */
internal class TypefaceCache {
    val lock = cv3.a()
    private val cache = it1<d54, f54>(16)

    /**
     * Resolve a result from the cache. If the result was null, resolve it using [resolveTypeface]
     */
    fun resolve(
        typefaceRequest: d54,
        resolveTypeface: (resultCallback: (f54) -> Unit) -> f54
    ): eq3<Any> {

        // If we have already looked up the object or we have a cached item, simply return it
        synchronized(lock) {
            // A cached entry is returned only while a() holds; otherwise it is evicted and
            // resolved again.
            cache.d(typefaceRequest)?.let { cachedTypeface ->
                if (cachedTypeface.a()) {
                    return cachedTypeface
                } else {
                    cache.f(typefaceRequest)
                }
            }
        }

        val finalResult = try {
            // The callback may run later on another thread, so it takes the lock; a result failing
            // a() removes the entry.
            resolveTypeface { asyncResult: f54 ->
                // This is the result of the asynchronous call
                // Lock and cache it, if it was not already cached
                synchronized(lock) {
                    if (asyncResult.a()) {
                        cache.e(typefaceRequest, asyncResult)
                    } else {
                        cache.f(typefaceRequest)
                    }
                }
            }
        } catch (e: Exception) {
            // Any Exception from resolveTypeface reaches callers as IllegalStateException, with
            // the original as cause.
            throw IllegalStateException("Could not load font", e)
        }

        // This is the result of the synchronous call
        // Lock and cache it, if it was not already cached
        synchronized(lock) {
            // Keeps any value the callback already stored during the call.
            if (cache.d(typefaceRequest) == null) {
                if (finalResult.a()) {
                    cache.e(typefaceRequest, finalResult)
                }
            }
        }

        return finalResult
    }
}
