package unnamed

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * A colour as the Compose copies here call it, over Compose's [Color]; its packed value is the
 * colour's bits.
 */
data class ComposeColor(val color: Color) {
    val red: Float get() = color.red
    val green: Float get() = color.green
    val blue: Float get() = color.blue
    val alpha: Float get() = color.alpha

    /**
     * The colour is converted into the given space, and the components follow it.
     */
    fun convert(colorSpace: ColorSpace): ComposeColor = ComposeColor(color.convert(colorSpace))
    /**
     * The ULong bits are taken as a Long, so a value with the top bit set is negative.
     * Color(value.toULong()) reads it back unchanged.
     */
    fun packedValue(): Long = color.value.toLong()

    companion object {
        fun pack(red: Float, green: Float, blue: Float, alpha: Float, colorSpace: ColorSpace): ComposeColor =
            ComposeColor(Color(red, green, blue, alpha, colorSpace))

        /** The packed colour [color] with its alpha set to [alpha]. */
        fun withAlpha(color: Long, alpha: Float): Long = Color(color.toULong()).copy(alpha = alpha).value.toLong()
    }
}
