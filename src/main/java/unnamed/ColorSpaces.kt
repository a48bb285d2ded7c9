/*
 * Translates colour spaces both ways between Android's framework ColorSpace and the
 * ColorSpaceWrapper values from the ColorSpaces object, and builds bitmaps from an int config code
 * and a wrapper. Each direction is a chain of equality checks over the same sixteen named spaces
 * and falls back to sRGB when nothing matches. A round trip therefore keeps a mapped space but
 * turns any other space into sRGB. createBitmap and colorSpaceOf rely on these mappings, and
 * toConfig turns the int code into a Bitmap.Config.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ColorSpace

public object FrameworkColorSpaces {

    @JvmStatic
    public fun ColorSpace.fromFrameworkColorSpace(): ColorSpaceWrapper {
        // framework spaces without a counterpart fall back to sRGB
        return when (this) {
            // The when compares this with each ColorSpace.get result using equals, from top to
            // bottom, so the first equal named space decides the wrapper returned.
            ColorSpace.get(ColorSpace.Named.SRGB) -> ColorSpaces.srgb()

            ColorSpace.get(ColorSpace.Named.ACES) -> ColorSpaces.aces()
            ColorSpace.get(ColorSpace.Named.ACESCG) -> ColorSpaces.acescg()
            ColorSpace.get(ColorSpace.Named.ADOBE_RGB) -> ColorSpaces.adobeRgb()
            ColorSpace.get(ColorSpace.Named.BT2020) -> ColorSpaces.bt2020()
            ColorSpace.get(ColorSpace.Named.BT709) -> ColorSpaces.bt709()
            ColorSpace.get(ColorSpace.Named.CIE_LAB) -> ColorSpaces.cieLab()
            ColorSpace.get(ColorSpace.Named.CIE_XYZ) -> ColorSpaces.cieXyz()
            ColorSpace.get(ColorSpace.Named.DCI_P3) -> ColorSpaces.dciP3()
            ColorSpace.get(ColorSpace.Named.DISPLAY_P3) -> ColorSpaces.displayP3()
            ColorSpace.get(ColorSpace.Named.EXTENDED_SRGB) -> ColorSpaces.extendedSrgb()
            ColorSpace.get(ColorSpace.Named.LINEAR_EXTENDED_SRGB) -> ColorSpaces.linearExtendedSrgb()
            ColorSpace.get(ColorSpace.Named.LINEAR_SRGB) -> ColorSpaces.linearSrgb()
            ColorSpace.get(ColorSpace.Named.NTSC_1953) -> ColorSpaces.ntsc1953()
            ColorSpace.get(ColorSpace.Named.PRO_PHOTO_RGB) -> ColorSpaces.proPhotoRgb()
            ColorSpace.get(ColorSpace.Named.SMPTE_C) -> ColorSpaces.smpteC()
            else -> ColorSpaces.srgb()
        }
    }

    @JvmStatic
    public fun createBitmap(width: Int, height: Int, bitmapConfig: Int, hasAlpha: Boolean, colorSpace: ColorSpaceWrapper): Bitmap {
        // The int code goes through toConfig, so an unknown code becomes ARGB_8888. The wrapper
        // goes through toFrameworkColorSpace, so an unmapped wrapper gives an sRGB bitmap.
        return Bitmap.createBitmap(null, width, height, bitmapConfig.toConfig(), hasAlpha, colorSpace.toFrameworkColorSpace())
    }

    @JvmStatic
    public fun ColorSpaceWrapper.toFrameworkColorSpace(): ColorSpace {
        // The inner when always yields a Named value because the else branch supplies SRGB, so
        // ColorSpace.get always receives a valid name. Any wrapper outside the sixteen mapped ones
        // comes back as framework sRGB.
        return ColorSpace.get(when (this) {
            ColorSpaces.srgb() -> ColorSpace.Named.SRGB

            ColorSpaces.aces() -> ColorSpace.Named.ACES
            ColorSpaces.acescg() -> ColorSpace.Named.ACESCG
            ColorSpaces.adobeRgb() -> ColorSpace.Named.ADOBE_RGB
            ColorSpaces.bt2020() -> ColorSpace.Named.BT2020
            ColorSpaces.bt709() -> ColorSpace.Named.BT709
            ColorSpaces.cieLab() -> ColorSpace.Named.CIE_LAB
            ColorSpaces.cieXyz() -> ColorSpace.Named.CIE_XYZ
            ColorSpaces.dciP3() -> ColorSpace.Named.DCI_P3
            ColorSpaces.displayP3() -> ColorSpace.Named.DISPLAY_P3
            ColorSpaces.extendedSrgb() -> ColorSpace.Named.EXTENDED_SRGB
            ColorSpaces.linearExtendedSrgb() -> ColorSpace.Named.LINEAR_EXTENDED_SRGB
            ColorSpaces.linearSrgb() -> ColorSpace.Named.LINEAR_SRGB
            ColorSpaces.ntsc1953() -> ColorSpace.Named.NTSC_1953
            ColorSpaces.proPhotoRgb() -> ColorSpace.Named.PRO_PHOTO_RGB
            ColorSpaces.smpteC() -> ColorSpace.Named.SMPTE_C
            else -> ColorSpace.Named.SRGB
        })
    }

    @JvmStatic
    public fun Bitmap.colorSpaceOf(): ColorSpaceWrapper {
        // A bitmap whose framework colorSpace is null reports sRGB here. So does a bitmap whose
        // space has no mapped counterpart.
        return colorSpace?.fromFrameworkColorSpace() ?: ColorSpaces.srgb()
    }
}

/**
 * The named colour spaces, as Compose serves them.
 */
object ColorSpaces {
    /**
     * Short alias for Compose's ColorSpaces object. The when chains in FrameworkColorSpaces
     * compare against the values these functions return.
     */
    private val named = androidx.compose.ui.graphics.colorspace.ColorSpaces
    fun srgb(): ColorSpaceWrapper = named.Srgb
    fun aces(): ColorSpaceWrapper = named.Aces
    fun acescg(): ColorSpaceWrapper = named.Acescg
    fun adobeRgb(): ColorSpaceWrapper = named.AdobeRgb
    fun bt2020(): ColorSpaceWrapper = named.Bt2020
    fun bt709(): ColorSpaceWrapper = named.Bt709
    fun cieLab(): ColorSpaceWrapper = named.CieLab
    fun cieXyz(): ColorSpaceWrapper = named.CieXyz
    fun dciP3(): ColorSpaceWrapper = named.DciP3
    fun displayP3(): ColorSpaceWrapper = named.DisplayP3
    fun extendedSrgb(): ColorSpaceWrapper = named.ExtendedSrgb
    fun linearExtendedSrgb(): ColorSpaceWrapper = named.LinearExtendedSrgb
    fun linearSrgb(): ColorSpaceWrapper = named.LinearSrgb
    fun ntsc1953(): ColorSpaceWrapper = named.Ntsc1953
    fun proPhotoRgb(): ColorSpaceWrapper = named.ProPhotoRgb
    fun smpteC(): ColorSpaceWrapper = named.SmpteC
}

/** The bitmap config of an image config: 0 ARGB_8888, 1 ALPHA_8, 2 RGB_565, 3 RGBA_F16, 4 HARDWARE. */
internal fun Int.toConfig(): Bitmap.Config = when (this) {
    // Any code other than 1 to 4, such as 0, -1 or 9, reaches the else branch and yields
    // ARGB_8888.
    1 -> Bitmap.Config.ALPHA_8
    2 -> Bitmap.Config.RGB_565
    3 -> Bitmap.Config.RGBA_F16
    4 -> Bitmap.Config.HARDWARE
    else -> Bitmap.Config.ARGB_8888
}
