package unnamed

import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composition

val sentinel = Any()

/** Puts the [value] for the [key] into a list mapped to the [key] in [multiMap]. */
internal fun <K, V> putIntoMultiMap(multiMap: MultiMap<K, ValueList<V>>, key: K, value: V) {
    // The first value for a key creates its list; later values append to that list.
    if (multiMap.containsKey(key)) {
        multiMap.get(key)?.add(value)
    } else {
        val valueList = ValueList<V>()
        valueList.add(value)
        multiMap.set(key, valueList)
    }
}

/** Puts the [value] for the [key] into a list mapped to the [key] in [multiMap]. */
internal fun putIntoMultiMapRaw(multiMap: MultiMap<Any?, ValueList<Any?>>, key: Any?, value: Any?) {
    // Untyped variant for callers holding Any? keys and values; it delegates to the generic form.
    putIntoMultiMap(multiMap, key, value)
}

internal fun createComposition(applier: Applier<*>, parent: CompositionContext): Composition =
    CompositionImpl(parent, applier)
