package unnamed

import androidx.collection.LruCache
import androidx.compose.runtime.State

/**
 * Abstraction around a cache of a typeface that stores the resolved typefaces
 */
internal class TypefaceCache {
    val lock = Synchronization.createSynchronizedObject()
    private val cache = LruCache<TypefaceRequest, TypefaceResult>(16)

    /**
     * Resolve a result from the cache. If the result was null, resolve it using [resolveTypeface]
     */
    fun resolve(
        typefaceRequest: TypefaceRequest,
        resolveTypeface: (resultCallback: (TypefaceResult) -> Unit) -> TypefaceResult
    ): State<Any> {

        // If we have already looked up the object or we have a cached item, simply return it
        synchronized(lock) {
            // A cached entry is returned only while it is cacheable; otherwise it is evicted and
            // resolved again.
            cache.get(typefaceRequest)?.let { cachedTypeface ->
                if (cachedTypeface.isCacheable()) {
                    return cachedTypeface
                } else {
                    cache.remove(typefaceRequest)
                }
            }
        }

        val finalResult = try {
            // The callback may run later on another thread, so it takes the lock; a result that is
            // not cacheable removes the entry.
            resolveTypeface { asyncResult: TypefaceResult ->
                // This is the result of the asynchronous call
                // Lock and cache it, if it was not already cached
                synchronized(lock) {
                    if (asyncResult.isCacheable()) {
                        cache.put(typefaceRequest, asyncResult)
                    } else {
                        cache.remove(typefaceRequest)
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
            if (cache.get(typefaceRequest) == null) {
                if (finalResult.isCacheable()) {
                    cache.put(typefaceRequest, finalResult)
                }
            }
        }

        return finalResult
    }
}
