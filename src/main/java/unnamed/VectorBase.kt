package unnamed

import androidx.compose.animation.core.FloatDecayAnimationSpec

/**
 * The vector that animated values are turned into, one float per dimension.
 */
abstract class VectorBase

/** A vector of four floats, as colours are animated. */
data class ColorVector(val v0: Float, val v1: Float, val v2: Float, val v3: Float) : VectorBase()

/** A decay animation for values of type [T]. */
interface DecaySpec<T> {
    /**
     * The converter fixes V. The spec returned works on that vector type, not on T.
     */
    fun <V : VectorBase> vectorize(typeConverter: TwoWayConverter<T, V>): VectorizedDecaySpec<V>
}

/** A decay animation on vectors. */
interface VectorizedDecaySpec<V : VectorBase>

/** A decay animation that runs [floatDecaySpec] on each dimension of a vector. */
class FloatVectorizedDecaySpec<V : VectorBase>(val floatDecaySpec: FloatDecayAnimationSpec) : VectorizedDecaySpec<V>

