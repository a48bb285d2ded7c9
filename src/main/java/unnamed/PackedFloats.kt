package unnamed

import androidx.compose.ui.geometry.CornerRadius

// Packs the bits of x into the high 32 bits and the bits of y into the low 32 bits.
inline fun packFloats(x: Float, y: Float = x) : Long
{
	val l = java.lang.Float.floatToIntBits(x).toLong()
	// Masking stops y's sign bits from overwriting x's high half.
	return CornerRadius( l shl 32 or (java.lang.Float.floatToIntBits(y).toLong() and 4294967295L) ).packedValue
}
