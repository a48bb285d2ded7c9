/*
 * Adapts a FloatDecayAnimationSpec into a DecaySpec whose vectorized form ignores the type
 * converter.
 */
package unnamed

import androidx.compose.animation.core.FloatDecayAnimationSpec

private class FloatDecaySpecProvider<T>(private val floatDecaySpec: FloatDecayAnimationSpec) : DecaySpec<T> {
    override fun <V : VectorBase> vectorize(
        typeConverter: TwoWayConverter<T, V>
    ): VectorizedDecaySpec<V> = FloatVectorizedDecaySpec(floatDecaySpec)
}
