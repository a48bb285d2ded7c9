package unnamed

import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * The names under which the Compose copies in this package call Compose classes, each pointed at
 * the class that does that work.
 */
typealias PackedOffset = Offset
/**
 * These are plain aliases: each name is the Compose type itself, so values pass between them with
 * no conversion.
 */
typealias ColorSpaceWrapper = ColorSpace
typealias CacheKey<T> = CompositionLocal<T>
typealias CacheMap<K, V> = Map<K, V>
typealias LocalKey<T> = CompositionLocal<T>
typealias LocalMap<K, V> = Map<K, V>
typealias ValueHolder<T> = State<T>
typealias CacheValue<T> = State<T>
typealias ValueList<T> = ArrayList<T>
typealias MultiMap<K, V> = HashMap<K, V>
typealias ProvidableLocal<T> = ProvidableCompositionLocal<T>

/** A composition local whose readers recompose when its value changes. */
fun <T> providableLocalOf(defaultFactory: () -> T): ProvidableLocal<T> = compositionLocalOf(defaultFactory = defaultFactory)

/** Empty map of composition locals. */
fun <K, V> emptyLocalMap(): LocalMap<K, V> = emptyMap()

/** Makes the shared local maps. */
object CacheFactory {
    // Returns the shared empty map, which cannot be added to through Map.
    fun <K, V> newMap(): CacheMap<K, V> = emptyMap()
}
