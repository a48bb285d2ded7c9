package unnamed

/**
 * The base of the font families.
 */
abstract class FontBase
