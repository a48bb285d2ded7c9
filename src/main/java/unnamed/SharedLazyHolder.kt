package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal as ProvidableValue
import androidx.compose.runtime.staticCompositionLocalOf

object SharedLazyHolder {
    /**
     * The supplier always yields null, so this value holds null until something else provides one.
     */
    val sharedLazy: ProvidableValue<NovelSource?> = staticCompositionLocalOf(NullSupplier)
}
