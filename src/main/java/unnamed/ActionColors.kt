/*
 * Derives two colors from the current MaterialTheme palette, so both functions must be called from
 * composition.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object ActionColors {
    @Composable
    fun getBackgroundColor(): Color {
        val colors = MaterialTheme.colors
        // Blends onSurface at 80% opacity over the opaque surface color, which gives a solid tone
        // close to onSurface.
        return colors.onSurface.copy(alpha = 0.8f).compositeOver(colors.surface)
    }

    @Composable
    fun getPrimaryActionColor(): Color {
        val colors = MaterialTheme.colors
        return if (colors.isLight) {
            // In light themes, primary shows through a 60%-opaque surface layer, which gives a
            // paler tint of primary.
            colors.surface.copy(alpha = 0.6f).compositeOver(colors.primary)
        } else {
            colors.primaryVariant
        }
    }
}
