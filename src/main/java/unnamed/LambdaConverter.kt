/*
 * Wraps two plain functions as a TwoWayConverter between values and a VectorBase subtype.
 */
package unnamed

class LambdaConverter<T, V : VectorBase>(
    convertToVector: (T) -> V,
    convertFromVector: (V) -> T
) : TwoWayConverter<T, V> {
    override val convertToVector: (T) -> V = convertToVector
    override val convertFromVector: (V) -> T = convertFromVector
}
