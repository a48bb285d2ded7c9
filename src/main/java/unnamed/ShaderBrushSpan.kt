/*
 * Text span that paints its characters with a shader created from a Compose ShaderBrush, sized by
 * the size field.
 */
package unnamed

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

class ShaderBrushSpan(val shaderBrush: ShaderBrush) : CharacterStyle(), UpdateAppearance {
    /**
     * Stays null until set; while it is null, updateDrawState leaves the paint's shader unchanged.
     */
    var size: Size? = null

    override fun updateDrawState(textPaint: TextPaint?) {
        textPaint?.also {
            size?.let {
                // A new shader is created on every draw-state update.
                shaderBrush.createShader(it)
            }?.also {
                textPaint.shader = it

            }
        }
    }
}
