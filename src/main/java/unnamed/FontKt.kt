package unnamed

/**
 * Each call builds a new font from the resource id with the given weight, style and loading
 * strategy.
 */
fun createFont(
    resId: Int, weight: r11 = r11.Normal, style: o11 = o11.Normal,
    loadingStrategy: g11 = g11.Blocking
): s01 {
    return p63(resId, weight, style, loadingStrategy)
}

/**
 * Wraps this single font as a family.
 */
fun s01.toFontFamily(): u01 {
    return w01.b(this)
}
