/*
 * Maps Compose blend modes to the Android modes that native colour filters take. From API 29,
 * toAndroidBlendMode finds a mode's index in blendModes and takes Android's BlendMode value at
 * that same index, so the list has to keep the order of Android's enum; the helper object uses it
 * to build a BlendModeColorFilter with the colour as ARGB. toAndroidPorterDuffMode gives the
 * closest Porter-Duff mode instead.
 */
package unnamed

import android.graphics.BlendModeColorFilter
import androidx.annotation.RequiresApi
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import android.graphics.PorterDuff

/**
 * A colour filter over the Android one that does the work.
 */
class ComposeColorFilter(val nativeColorFilter: android.graphics.ColorFilter)

/** Blend-mode colour filters, from API 29. */
@RequiresApi(29)
object BlendModeColorFilterHelper {
    fun blendModeColorFilter(color: Color, blendMode: BlendMode): BlendModeColorFilter =
        BlendModeColorFilter(color.toArgb(), blendMode.toAndroidBlendMode())
}

/** The blend modes in the order that Android's BlendMode lists them. */
private val blendModes = listOf(
    BlendMode.Clear, BlendMode.Src, BlendMode.Dst, BlendMode.SrcOver, BlendMode.DstOver, BlendMode.SrcIn,
    BlendMode.DstIn, BlendMode.SrcOut, BlendMode.DstOut, BlendMode.SrcAtop, BlendMode.DstAtop, BlendMode.Xor,
    BlendMode.Plus, BlendMode.Modulate, BlendMode.Screen, BlendMode.Overlay, BlendMode.Darken, BlendMode.Lighten,
    BlendMode.ColorDodge, BlendMode.ColorBurn, BlendMode.Hardlight, BlendMode.Softlight, BlendMode.Difference,
    BlendMode.Exclusion, BlendMode.Multiply, BlendMode.Hue, BlendMode.Saturation, BlendMode.Color, BlendMode.Luminosity
)

/**
 * Example: Modulate sits at index 13 of blendModes, so it becomes Android's fourteenth BlendMode
 * value, MODULATE.
 */
@RequiresApi(29)
internal fun BlendMode.toAndroidBlendMode(): android.graphics.BlendMode =
    android.graphics.BlendMode.values()[blendModes.indexOf(this)]

/** The Porter-Duff mode of a blend mode; modes that Porter-Duff lacks draw source over. */
internal fun BlendMode.toAndroidPorterDuffMode(): PorterDuff.Mode = when (this) {
    BlendMode.Clear -> PorterDuff.Mode.CLEAR
    BlendMode.Src -> PorterDuff.Mode.SRC
    BlendMode.Dst -> PorterDuff.Mode.DST
    BlendMode.DstOver -> PorterDuff.Mode.DST_OVER
    BlendMode.SrcIn -> PorterDuff.Mode.SRC_IN
    BlendMode.DstIn -> PorterDuff.Mode.DST_IN
    BlendMode.SrcOut -> PorterDuff.Mode.SRC_OUT
    BlendMode.DstOut -> PorterDuff.Mode.DST_OUT
    BlendMode.SrcAtop -> PorterDuff.Mode.SRC_ATOP
    BlendMode.DstAtop -> PorterDuff.Mode.DST_ATOP
    BlendMode.Xor -> PorterDuff.Mode.XOR
    // Plus adds the two colours, which Porter-Duff calls ADD.
    BlendMode.Plus -> PorterDuff.Mode.ADD
    BlendMode.Screen -> PorterDuff.Mode.SCREEN
    BlendMode.Overlay -> PorterDuff.Mode.OVERLAY
    BlendMode.Darken -> PorterDuff.Mode.DARKEN
    BlendMode.Lighten -> PorterDuff.Mode.LIGHTEN
    // Modulate multiplies the components, as Porter-Duff MULTIPLY does; Compose's Multiply, the
    // dodge, burn and light modes, Difference, Exclusion, Hue and the others reach the else
    // branch.
    BlendMode.Modulate -> PorterDuff.Mode.MULTIPLY
    else -> PorterDuff.Mode.SRC_OVER
}
