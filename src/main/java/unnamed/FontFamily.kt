/*
 * A named font whose string form is its font family name.
 */
package unnamed

class FontFamily (val name: String, val fontFamilyName: String): FontBase() {
    override fun toString(): String {
        return fontFamilyName
    }
}
