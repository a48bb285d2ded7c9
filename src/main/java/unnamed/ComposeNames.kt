package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector2D
import androidx.compose.runtime.CompositionLocal
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.colorspace.ColorSpace
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo

/**
 * The names under which the Compose copies in this package call served Compose classes, obfuscated
 * or renamed, each pointed at the class that does that work.
 */
typealias KeyEventScope = InspectorInfo
typealias InspectionInfo = InspectorInfo
typealias InspectableModifier = InspectorValueInfo
typealias PackedOffset = Offset
typealias ColorSpaceWrapper = ColorSpace
typealias SelectionAwareNode = ContentDrawScope
typealias CacheKey<T> = CompositionLocal<T>
typealias CacheMap<K, V> = Map<K, V>
typealias LocalKey<T> = CompositionLocal<T>
typealias LocalMap<K, V> = Map<K, V>
typealias ValueHolder<T> = State<T>
typealias CacheValue<T> = State<T>
typealias ValueList<T> = ArrayList<T>
typealias MultiMap<K, V> = HashMap<K, V>
typealias eq2<T> = ProvidableCompositionLocal<T>
typealias fq2<T> = ProvidableCompositionLocal<T>
typealias gq2<T> = ProvidedValue<T>
typealias cl3<T> = SnapshotMutationPolicy<T>
typealias z9<T, V> = Animatable<T, V>
typealias d6 = androidx.compose.ui.layout.AlignmentLine
typealias h91 = androidx.compose.ui.layout.HorizontalAlignmentLine
typealias ra = AnimationVector2D
typealias r11 = FontWeight
typealias o11 = FontStyle
typealias g11 = FontLoadingStrategy
typealias s01 = Font
typealias p63 = ResourceFont
typealias ProvidableLocal<T> = ProvidableCompositionLocal<T>

/** A composition local whose readers recompose when its value changes. */
fun <T> providableLocalOf(defaultFactory: () -> T): ProvidableLocal<T> = compositionLocalOf(defaultFactory = defaultFactory)

/** A composition local whose readers recompose when its value changes. */
fun <T> qn0(policy: cl3<T>, defaultFactory: () -> T): eq2<T> = compositionLocalOf(policy, defaultFactory)

/** A composition local whose readers are not tracked; a change recomposes the whole content. */
fun <T> cr3(defaultFactory: () -> T): eq2<T> = staticCompositionLocalOf(defaultFactory)

/** Empty map of composition locals. */
fun <K, V> emptyLocalMap(): LocalMap<K, V> = emptyMap()

/** Makes the shared local maps. */
object CacheFactory {
    fun <K, V> newMap(): CacheMap<K, V> = emptyMap()
}
