package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

/**
 * The Compose graphics pieces that AndroidCanvas and RectKt call.
 * Offsets and sizes are packed as x (or width) in the high 32 bits and y (or height) in the low.
 */
interface ComposeCanvas {
    fun concat(matrix: FloatArray)
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: AndroidPaint)
    fun drawCircle(center: Long, radius: Float, paint: AndroidPaint)
    fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: AndroidPaint)
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: AndroidPaint)
    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: AndroidPaint)
    fun drawPath(path: ComposePath, paint: AndroidPaint)
    fun enableZ()
    fun disableZ()
    fun save()
    fun restore()
    fun saveLayer(bounds: ComposeRect, paint: AndroidPaint)
    fun translate(dx: Float, dy: Float)
    fun scale(sx: Float, sy: Float)
    fun clipPath(path: ComposePath, clipOp: Int)
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
}

/** The canvas drawn on before a real one is set. */
object EmptyCanvas {
    fun create(): Canvas = Canvas()
}

/** Whether a 4x4 column-major matrix is the identity. */
object MatrixUtils {
    /**
     * Indices 0, 5, 10 and 15 (it % 5 == 0) are the diagonal and must be 1; every other entry must
     * be 0.
     */
    fun isIdentity(matrix: FloatArray): Boolean = (0 until 16).all { matrix[it] == if (it % 5 == 0) 1f else 0f }
}

/** Sets an Android matrix from a 4x4 column-major matrix. */
object AndroidMatrixConversions {
    fun setFrom(matrix: Matrix, values: FloatArray) {
        // Drops the z row and column. Column-major index = column * 4 + row, so the 3x3 rows are x
        // (0, 4, 12), y (1, 5, 13) and w (3, 7, 15), with the translation in the last column.
        matrix.setValues(floatArrayOf(values[0], values[4], values[12], values[1], values[5], values[13], values[3], values[7], values[15]))
    }
}

/** A paint. */
class AndroidPaint(private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)) {
    fun asFrameworkPaint(): Paint = paint
}

/** The Android bitmap under an image. */
object AndroidImageBitmaps {
    fun asAndroidBitmap(image: ImageBitmap): Bitmap = image.asAndroidBitmap()
}

/** A path. */
interface ComposePath

/** A path over an Android path. */
class AndroidPath(private val path: Path = Path()) : ComposePath {
    fun internalPath(): Path = path
}

/** Turns drawing in Z order on or off on a canvas. */
class CanvasUtils {
    companion object {
        /**
         * Canvas.enableZ and disableZ exist only from Android API 29.
         */
        fun enableZ(canvas: Canvas, enable: Boolean) = if (enable) canvas.enableZ() else canvas.disableZ()
    }
}

/** A rectangle by its left, top, right and bottom edges. */
data class ComposeRect(val left: Float, val top: Float, val right: Float, val bottom: Float)

/** Clip operations: difference() is Difference (0); Intersect is 1. */
class ClipOp {
    companion object {
        fun difference(): Int = 0
        fun matches(op: Int, other: Int): Boolean = op == other
    }
}

/** A float offset's x and y. */
object Offsets {
    /**
     * The high 32 bits are x's float bits: x = 1f (0x3F800000) and y = 0f pack to
     * 0x3F80000000000000.
     */
    fun x(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    /**
     * toInt keeps the low 32 bits, which are y's float bits.
     */
    fun y(packed: Long): Float = Float.fromBits(packed.toInt())
}

/** An int offset's x and y. */
object IntOffsets {
    /**
     * The arithmetic shift keeps the sign: 0xFFFFFFFF00000002 gives x = -1 and y = 2.
     */
    fun x(packed: Long): Int = (packed shr 32).toInt()
    fun y(packed: Long): Int = packed.toInt()
}

/** An int size's width and height. */
object IntSizes {
    fun width(packed: Long): Int = (packed shr 32).toInt()
    fun height(packed: Long): Int = packed.toInt()
}
