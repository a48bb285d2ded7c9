package unnamed

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.Region
import androidx.compose.ui.graphics.ImageBitmap

/**
 * Implementation of Canvas that delegates to the matching Android Canvas implementation.
 */
@PublishedApi
internal class AndroidCanvas : zv {
    /**
     * Every draw call goes through this canvas; assign the target before drawing.
     */
    var canvas: Canvas = f7.b()

    /**
     * srcRect and dstRect are reused by every drawImageRect call, so concurrent calls on one
     * instance overwrite each other.
     */
    private val srcRect = Rect()

    private val dstRect = Rect()

    override fun concat(matrix: FloatArray) {
        // Skipped when hv1.a(matrix) holds; otherwise a new Matrix is built on each call.
        if (!hv1.a(matrix)) {
            val androidMatrix = Matrix()
            l8.a(androidMatrix, matrix)
            canvas.concat(androidMatrix)
        }
    }

    override fun drawArc(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        startAngle: Float,
        sweepAngle: Float,
        useCenter: Boolean,
        paint: xf2
    ) {
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint.h())
    }

    override fun drawCircle(center: Long, radius: Float, paint: xf2) {
        canvas.drawCircle(ma2.l(center), ma2.m(center), radius, paint.h())
    }

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: xf2
    ) {
        canvas.drawBitmap(
            h8.b(image),
            srcRect.also {
                // Example: offset (10, 20) and size 30 by 40 give the rect left 10, top 20, right
                // 40, bottom 60.
                it.left = xe1.h(srcOffset)
                it.top = xe1.i(srcOffset)
                it.right = xe1.h(srcOffset) + cf1.g(srcSize)
                it.bottom = xe1.i(srcOffset) + cf1.f(srcSize)
            },
            dstRect.also {
                it.left = xe1.h(dstOffset)
                it.top = xe1.i(dstOffset)
                it.right = xe1.h(dstOffset) + cf1.g(dstSize)
                it.bottom = xe1.i(dstOffset) + cf1.f(dstSize)
            },
            paint.h()
        )
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: xf2
    ) = canvas.drawRect(left, top, right, bottom, paint.h())

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: xf2
    ) = canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.h())

    override fun drawPath(path: jh2, paint: xf2) {
        canvas.drawPath(
            if (path is w8) {
                path.q()
            } else {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }, paint.h()
        )
    }

    /**
     * Both enableZ and disableZ go through hw.a, passing true or false.
     */
    override fun enableZ() = hw.a.a(canvas, true)

    override fun disableZ() = hw.a.a(canvas, false)

    override fun save() {
        canvas.save()
    }

    override fun restore() = canvas.restore()

    /**
     * Each saveLayer must be matched by a restore.
     */
    override fun saveLayer(bounds: yy2, paint: xf2) {
        canvas.saveLayer(
            bounds.f(),
            bounds.i(),
            bounds.g(),
            bounds.c(),
            paint.h(),
            // All of the save flags
            Canvas.ALL_SAVE_FLAG
        )
    }

    override fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)

    override fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)

    /**
     * Non-w8 paths throw here as in drawPath.
     */
    override fun clipPath(path: jh2, clipOp: Int) {
        canvas.clipPath(
            if (path is w8) {
                path.q()
            } else {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            },
            clipOp.toRegionOp()
        )
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        canvas.clipRect(
            left,
            top,
            right,
            bottom,
            clipOp.toRegionOp()
        )
    }

    /**
     * Only the op equal to cz.a.a() maps to DIFFERENCE; every other value intersects.
     */
    internal fun Int.toRegionOp() =
        if (cz.d(this, cz.a.a())) Region.Op.DIFFERENCE else Region.Op.INTERSECT
}
