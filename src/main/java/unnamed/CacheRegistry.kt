/*
 * Exposes one shared map from CacheFactory.newMap as a top-level value.
 */
@file:JvmName("CacheRegistry")

package unnamed

val registry: CacheMap<CacheKey<Any?>, CacheValue<Any?>> = CacheFactory.newMap<CacheKey<Any?>, CacheValue<Any?>>()
