package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap

/**
 * The Compose graphics pieces that AndroidCanvas and RectKt call under their obfuscated names.
 * Offsets and sizes are packed as x (or width) in the high 32 bits and y (or height) in the low.
 */
interface zv {
    fun concat(matrix: FloatArray)
    fun drawArc(left: Float, top: Float, right: Float, bottom: Float, startAngle: Float, sweepAngle: Float, useCenter: Boolean, paint: xf2)
    fun drawCircle(center: Long, radius: Float, paint: xf2)
    fun drawImageRect(image: ImageBitmap, srcOffset: Long, srcSize: Long, dstOffset: Long, dstSize: Long, paint: xf2)
    fun drawRect(left: Float, top: Float, right: Float, bottom: Float, paint: xf2)
    fun drawRoundRect(left: Float, top: Float, right: Float, bottom: Float, radiusX: Float, radiusY: Float, paint: xf2)
    fun drawPath(path: jh2, paint: xf2)
    fun enableZ()
    fun disableZ()
    fun save()
    fun restore()
    fun saveLayer(bounds: yy2, paint: xf2)
    fun translate(dx: Float, dy: Float)
    fun scale(sx: Float, sy: Float)
    fun clipPath(path: jh2, clipOp: Int)
    fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int)
}

/** The canvas drawn on before a real one is set. */
object f7 {
    fun b(): Canvas = Canvas()
}

/** Whether a 4x4 column-major matrix is the identity. */
object hv1 {
    fun a(matrix: FloatArray): Boolean = (0 until 16).all { matrix[it] == if (it % 5 == 0) 1f else 0f }
}

/** Sets an Android matrix from a 4x4 column-major matrix. */
object l8 {
    fun a(matrix: Matrix, values: FloatArray) {
        matrix.setValues(floatArrayOf(values[0], values[4], values[12], values[1], values[5], values[13], values[3], values[7], values[15]))
    }
}

/** A paint. */
class xf2(private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)) {
    fun h(): Paint = paint
}

/** The Android bitmap under an image. */
object h8 {
    fun b(image: ImageBitmap): Bitmap = image.asAndroidBitmap()
}

/** A path. */
interface jh2

/** A path over an Android path. */
class w8(private val path: Path = Path()) : jh2 {
    fun q(): Path = path
}

/** Turns drawing in Z order on or off on a canvas. */
class hw {
    companion object a {
        fun a(canvas: Canvas, enable: Boolean) = if (enable) canvas.enableZ() else canvas.disableZ()
    }
}

/** A rectangle: f() left, i() top, g() right, c() bottom. */
data class yy2(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    fun f() = left
    fun i() = top
    fun g() = right
    fun c() = bottom
}

/** Clip operations: a() is Difference (0); Intersect is 1. */
class cz {
    companion object a {
        fun a(): Int = 0
        fun d(op: Int, other: Int): Boolean = op == other
    }
}

/** A float offset: l() x, m() y. */
object ma2 {
    fun l(packed: Long): Float = Float.fromBits((packed shr 32).toInt())
    fun m(packed: Long): Float = Float.fromBits(packed.toInt())
}

/** An int offset: h() x, i() y. */
object xe1 {
    fun h(packed: Long): Int = (packed shr 32).toInt()
    fun i(packed: Long): Int = packed.toInt()
}

/** An int size: g() width, f() height. */
object cf1 {
    fun g(packed: Long): Int = (packed shr 32).toInt()
    fun f(packed: Long): Int = packed.toInt()
}
