/*
 * Holds a complex number as two doubles that are read-only from outside, with value equality and
 * hashing over both parts.
 */
package unnamed

class ComplexDouble(
    private var _real: Double,
    private var _imaginary: Double
) {
    val real: Double
        get() = _real

    val imaginary: Double
        get() = _imaginary

    override fun equals(other: kotlin.Any?): Boolean {
        if (this === other) return true
        if (other !is ComplexDouble) return false

        if (!_real.equals(other._real)) return false
        if (!_imaginary.equals(other._imaginary)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = _real.hashCode()
        // Multiplying by 31 before adding makes the order of the parts matter, so (1, 2) and (2,
        // 1) usually hash apart.
        result = 31 * result + _imaginary.hashCode()
        return result
    }

    override fun toString(): String {
        return "ComplexDouble(_real=$_real, _imaginary=$_imaginary)"
    }
}
