/*
 * Wraps a platform color filter for a color and blend mode in a ComposeColorFilter;
 * asAndroidColorFilter unwraps it.
 */
package unnamed

import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

internal fun createBlendModeColorFilter(color: Color, blendMode: BlendMode): ComposeColorFilter {
    return ComposeColorFilter(
        if (Build.VERSION.SDK_INT >= 29) {
            BlendModeColorFilterHelper.blendModeColorFilter(color, blendMode)
        } else {
            // Before API 29 the blend mode becomes a Porter-Duff mode and the color an ARGB int.
            PorterDuffColorFilter(color.toArgb(), blendMode.toAndroidPorterDuffMode())
        }
    )
}

internal fun ComposeColorFilter.asAndroidColorFilter(): ColorFilter = nativeColorFilter
