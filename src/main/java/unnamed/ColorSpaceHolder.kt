package unnamed

import androidx.compose.ui.graphics.colorspace.ColorSpace

/**
 * The colour spaces that colour conversions pass through.
 */
object ColorSpaceHolder {
    val srgb = Entry(ColorSpaces.srgb())
    val cieXyz = Entry(ColorSpaces.cieXyz())

    class Entry(val parameters: ColorSpace)
}
