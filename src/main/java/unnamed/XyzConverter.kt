package unnamed

import kotlin.math.pow

/**
 * Each call builds a fresh converter for the given color space. Colors always pass through CIE XYZ
 * on the way in and out.
 */
private val ColorSpaceConverterFactory: (ColorSpaceWrapper) -> TwoWayConverter<ComposeColor, ColorVector> = { colorSpace ->
    LambdaConverter(
        convertToVector = { color: ComposeColor ->
            val xyzColor = color.convert(ColorSpaceHolder.cieXyz.parameters)
            val l = dotColumn(0, xyzColor.red, xyzColor.green, xyzColor.blue, toLmsMatrix)
                .pow(1f / 3f)
            val m = dotColumn(1, xyzColor.red, xyzColor.green, xyzColor.blue, toLmsMatrix)
                .pow(1f / 3f)
            val s = dotColumn(2, xyzColor.red, xyzColor.green, xyzColor.blue, toLmsMatrix)
                .pow(1f / 3f)
            ColorVector(color.alpha, l, m, s)
        },
        convertFromVector = { vec: ColorVector ->
            val l = vec.v1.pow(3f)
            val m = vec.v2.pow(3f)
            val s = vec.v3.pow(3f)

            val lr = dotColumn(0, l, m, s, fromLmsMatrix)
            val lg = dotColumn(1, l, m, s, fromLmsMatrix)
            val lb = dotColumn(2, l, m, s, fromLmsMatrix)
            val la = vec.v0.coerceIn(0f, 1f)
            ComposeColor.pack(
                lr.coerceIn(-2f, 2f),
                lg.coerceIn(-2f, 2f),
                lb.coerceIn(-2f, 2f),
                la,
                ColorSpaceHolder.cieXyz.parameters,
            ).convert(colorSpace)
        },
    )
}

// Applied to the color components before taking the cube root
private val toLmsMatrix = floatArrayOf(
    0.80405736f, 0.026893456f, 0.04586542f,
    0.3188387f, 0.9319606f, 0.26299807f,
    -0.11419419f, 0.05105356f, 0.83999807f
)

// Applied to the cubed vector components when converting back to a color
private val fromLmsMatrix = floatArrayOf(
    1.2485008f, -0.032856926f, -0.057883114f,
    -0.48331892f, 1.1044513f, -0.3194066f,
    0.19910365f, -0.07159331f, 1.202023f
)

/**
 * Exposes the shared factory. Callers still get a new converter per color space.
 */
val ComposeColor.Companion.VectorConverter: (ColorSpaceWrapper) -> TwoWayConverter<ComposeColor, ColorVector>
    get() = ColorSpaceConverterFactory

/**
 * The matrix is row-major 3x3. Column 0 uses entries 0, 3 and 6, giving the row vector (x, y, z)
 * times the matrix.
 */
private fun dotColumn(
    column: Int,
    x: Float,
    y: Float,
    z: Float,
    matrix: FloatArray,
): Float {
    return x * matrix[column] + y * matrix[column + 3] + z * matrix[column + 6]
}
