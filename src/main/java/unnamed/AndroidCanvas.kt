/*
 * Adapts a ComposeCanvas to whichever Android framework Canvas is currently held in the mutable
 * canvas field. Each call forwards to that canvas, converting AndroidPaint with asFrameworkPaint
 * and unpacking Long offsets and sizes through Offsets, IntOffsets and IntSizes. Paths are
 * accepted only as AndroidPath, and clip ops are mapped through toRegionOp. save, saveLayer and
 * restore pass straight through, so keeping them balanced is up to the caller.
 */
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
internal class AndroidCanvas : ComposeCanvas {
    /**
     * Every call reads this field when it runs, so assigning another Canvas sends all later
     * drawing there.
     */
    var canvas: Canvas = EmptyCanvas.create()

    /**
     * drawImageRect reuses this for the source bounds and overwrites it on each call instead of
     * allocating a new Rect.
     */
    private val srcRect = Rect()

    /**
     * drawImageRect reuses this for the destination bounds in the same way.
     */
    private val dstRect = Rect()

    override fun concat(matrix: FloatArray) {
        // Skipped when MatrixUtils.isIdentity(matrix) holds; otherwise a new Matrix is built on each
        // call.
        if (!MatrixUtils.isIdentity(matrix)) {
            val androidMatrix = Matrix()
            // AndroidMatrixConversions.setFrom fills the framework Matrix from the float array,
            // and concat then multiplies it into the canvas's current transform.
            AndroidMatrixConversions.setFrom(androidMatrix, matrix)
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
        paint: AndroidPaint
    ) {
        canvas.drawArc(left, top, right, bottom, startAngle, sweepAngle, useCenter, paint.asFrameworkPaint())
    }

    override fun drawCircle(center: Long, radius: Float, paint: AndroidPaint) {
        // center is a packed Long, and Offsets.x and Offsets.y unpack its two coordinates.
        canvas.drawCircle(Offsets.x(center), Offsets.y(center), radius, paint.asFrameworkPaint())
    }

    override fun drawImageRect(
        image: ImageBitmap,
        srcOffset: Long,
        srcSize: Long,
        dstOffset: Long,
        dstSize: Long,
        paint: AndroidPaint
    ) {
        canvas.drawBitmap(
            AndroidImageBitmaps.asAndroidBitmap(image),
            srcRect.also {
                // Right and bottom are the offset plus the size. For example, x 10 with width 20
                // gives left 10 and right 30.
                it.left = IntOffsets.x(srcOffset)
                it.top = IntOffsets.y(srcOffset)
                it.right = IntOffsets.x(srcOffset) + IntSizes.width(srcSize)
                it.bottom = IntOffsets.y(srcOffset) + IntSizes.height(srcSize)
            },
            dstRect.also {
                // The destination is built the same way, and when its size differs from the source
                // size, drawBitmap scales the image.
                it.left = IntOffsets.x(dstOffset)
                it.top = IntOffsets.y(dstOffset)
                it.right = IntOffsets.x(dstOffset) + IntSizes.width(dstSize)
                it.bottom = IntOffsets.y(dstOffset) + IntSizes.height(dstSize)
            },
            paint.asFrameworkPaint()
        )
    }

    override fun drawRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        paint: AndroidPaint
    ) = canvas.drawRect(left, top, right, bottom, paint.asFrameworkPaint())

    override fun drawRoundRect(
        left: Float,
        top: Float,
        right: Float,
        bottom: Float,
        radiusX: Float,
        radiusY: Float,
        paint: AndroidPaint
    ) = canvas.drawRoundRect(left, top, right, bottom, radiusX, radiusY, paint.asFrameworkPaint())

    override fun drawPath(path: ComposePath, paint: AndroidPaint) {
        canvas.drawPath(
            if (path is AndroidPath) {
                path.internalPath()
            } else {
                // Only AndroidPath exposes a framework Path, so any other ComposePath throws
                // before anything is drawn.
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            }, paint.asFrameworkPaint()
        )
    }

    /**
     * Both enableZ and disableZ go through CanvasUtils.enableZ, passing true or false.
     */
    override fun enableZ() = CanvasUtils.enableZ(canvas, true)

    override fun disableZ() = CanvasUtils.enableZ(canvas, false)

    override fun save() {
        canvas.save()
    }

    override fun restore() = canvas.restore()

    /**
     * The layer is composited with this paint when the matching restore runs.
     */
    override fun saveLayer(bounds: ComposeRect, paint: AndroidPaint) {
        canvas.saveLayer(
            bounds.left,
            bounds.top,
            bounds.right,
            bounds.bottom,
            paint.asFrameworkPaint(),
            // All of the save flags
            Canvas.ALL_SAVE_FLAG
        )
    }

    override fun translate(dx: Float, dy: Float) = canvas.translate(dx, dy)

    override fun scale(sx: Float, sy: Float) = canvas.scale(sx, sy)

    /**
     * Non-AndroidPath paths throw here as in drawPath.
     */
    override fun clipPath(path: ComposePath, clipOp: Int) {
        canvas.clipPath(
            if (path is AndroidPath) {
                path.internalPath()
            } else {
                throw UnsupportedOperationException("Unable to obtain android.graphics.Path")
            },
            clipOp.toRegionOp()
        )
    }

    override fun clipRect(left: Float, top: Float, right: Float, bottom: Float, clipOp: Int) {
        // clipOp goes through toRegionOp, so any value other than the difference op intersects.
        canvas.clipRect(
            left,
            top,
            right,
            bottom,
            clipOp.toRegionOp()
        )
    }

    /**
     * Only the op equal to ClipOp.difference() maps to DIFFERENCE; every other value intersects.
     */
    internal fun Int.toRegionOp() =
        if (ClipOp.matches(this, ClipOp.difference())) Region.Op.DIFFERENCE else Region.Op.INTERSECT
}
