/*
 * Gives composables the NovelSource provided above them. It is static, so replacing it recomposes
 * everything below.
 */
package unnamed

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object NovelSourceLocal {
    val localNovelSource: ProvidableCompositionLocal<NovelSource?> = staticCompositionLocalOf(NullSupplier)
}
