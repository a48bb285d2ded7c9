/*
 * Robolectric tests with native graphics that drive the Compose-side wrappers against real Android
 * objects and assert on the framework state they leave: pixels in a Bitmap, colour spaces and
 * filter modes, painter sizes, paint fields, view pointer icons and autofill flags, timeouts, and
 * recorded accessibility events. Each test builds its own objects, and only the application
 * context is shared.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Color as AndroidColor
import android.graphics.Typeface
import android.text.Layout
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.view.PointerIcon
import android.view.View
import android.view.accessibility.AccessibilityEvent
import androidx.compose.ui.autofill.AutofillTree
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.ShaderBrush
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import unnamed.FrameworkColorSpaces.colorSpaceOf
import unnamed.FrameworkColorSpaces.fromFrameworkColorSpace
import unnamed.FrameworkColorSpaces.toFrameworkColorSpace

/**
 * The Compose copies that work on Android's own classes: canvas, bitmaps, colour spaces and
 * filters, spans, typefaces, pointer icons, autofill and accessibility.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ComposeAndroidTest {
    /**
     * The Robolectric application, used wherever a View or a system pointer icon needs a Context.
     */
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun canvasDrawsThroughTheAndroidCanvas() {
        val bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888)
        val canvas = AndroidCanvas().apply { canvas = Canvas(bitmap) }
        val paint = AndroidPaint().apply { asFrameworkPaint().color = AndroidColor.RED }
        // The translation moves the 5-wide rectangle to x 5..10, so pixel 2 stays transparent (0)
        // and pixel 7 turns red.
        canvas.translate(5f, 0f)
        canvas.drawRect(0f, 0f, 5f, 10f, paint)
        assertEquals(0, bitmap.getPixel(2, 5))
        assertEquals(AndroidColor.RED, bitmap.getPixel(7, 5))
        canvas.clipRect(0f, 0f, 2f, 10f, ClipOp.difference())
        // After a difference clip, drawPath is expected to fail when handed a bare anonymous
        // ComposePath.
        assertTrue(runCatching { canvas.drawPath(object : ComposePath {}, paint) }.isFailure)
    }

    @Test
    fun colourSpacesMapBothWays() {
        val p3 = ColorSpaces.displayP3()
        assertEquals(android.graphics.ColorSpace.get(android.graphics.ColorSpace.Named.DISPLAY_P3), p3.toFrameworkColorSpace())
        // Converting to the framework space and back gives an equal Display P3 space, so the
        // mapping holds in both directions.
        assertEquals(p3, p3.toFrameworkColorSpace().fromFrameworkColorSpace())
        // With these arguments the bitmap is expected to be ARGB_8888, and its colour space reads
        // back as sRGB.
        val bitmap = FrameworkColorSpaces.createBitmap(4, 4, 0, true, ColorSpaces.srgb())
        assertEquals(Bitmap.Config.ARGB_8888, bitmap.config)
        assertEquals(ColorSpaces.srgb(), bitmap.colorSpaceOf())
        val filter = createBlendModeColorFilter(Color.Red, BlendMode.SrcIn).asAndroidColorFilter()
        // The Compose SrcIn blend mode must come out as the framework SRC_IN on a
        // BlendModeColorFilter.
        assertEquals(android.graphics.BlendMode.SRC_IN, (filter as BlendModeColorFilter).mode)
    }

    @Test
    fun bitmapPainterChecksItsSourceRegion() {
        val image = ImageBitmap(20, 10)
        // The intrinsic size is the 8 by 6 source region, not the 20 by 10 image. A width of 21
        // from offset 0 overruns the width of 20 and must fail.
        assertEquals(Size(8f, 6f), BitmapPainter(image, IntOffset(2, 2), IntSize(8, 6)).intrinsicSize)
        assertTrue(runCatching { BitmapPainter(image, IntOffset(0, 0), IntSize(21, 6)) }.isFailure)
        val rect = ClipShape.RoundRectClip(RoundRect(0f, 0f, 10f, 10f))
        val rounded = ClipShape.RoundRectClip(RoundRect(0f, 0f, 10f, 10f, 2f, 2f))
        // A round rect with no corner radius is expected to need no path, while one with 2 by 2
        // corners gets one.
        assertNull(rect.path)
        assertNotNull(rounded.path)
        assertEquals(ClipShape.PathClip(), ClipShape.PathClip())
        // Two empty PathClips are equal and hash to 0.
        assertEquals(0, ClipShape.PathClip().hashCode())
    }

    @Test
    fun spansSetTheirPaint() {
        val paint = TextPaint()
        ShadowSpan(AndroidColor.BLACK, 1f, 2f, 3f).updateDrawState(paint)
        // The last ShadowSpan argument, 3, ends up as the shadow layer radius.
        assertEquals(3f, paint.shadowLayerRadius)
        val span = ShaderBrushSpan(Brush.horizontalGradient(listOf(Color.Red, Color.Blue)) as ShaderBrush)
        span.updateDrawState(paint)
        // Until a size is set, the brush span leaves the shader null; once the size is 10 by 10, a
        // shader is created.
        assertNull(paint.shader)
        span.size = Size(10f, 10f)
        span.updateDrawState(paint)
        assertNotNull(paint.shader)
        // Weight 700 with the italic flag set gives an italic typeface.
        assertTrue(TypefaceCreator.createTypeface(Typeface.DEFAULT, 700, true).isItalic)
        val layout = { end: Int ->
            StaticLayoutParams("0123456789", 2, end, paint, 100, TextDirectionHeuristics.LTR, Layout.Alignment.ALIGN_NORMAL,
                1, null, 100, 1f, -1f, 0, true, true, 0, 0, null, null)
        }
        // Start 2 with an end equal to the text length 10 is accepted; an end of 11 goes past the
        // text and must fail.
        assertEquals(10, layout(10).end)
        assertTrue(runCatching { layout(11) }.isFailure)
    }

    @Test
    fun viewsGetTheirPointerIconAndAutofill() {
        val view = View(context)
        PointerIconHelper.setIcon(view, PointerIcons.Hand)
        // A Hand icon maps to the system TYPE_HAND icon, and null falls back to TYPE_DEFAULT.
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_HAND), view.pointerIcon)
        PointerIconHelper.setIcon(view, null)
        assertEquals(PointerIcon.getSystemIcon(context, PointerIcon.TYPE_DEFAULT), view.pointerIcon)
        ViewAutofill(view, AutofillTree())
        // Constructing ViewAutofill marks the view as important for autofill.
        assertEquals(View.IMPORTANT_FOR_AUTOFILL_YES, view.importantForAutofill)
        // With these flags a 5000 ms timeout comes back unchanged, and Long.MAX_VALUE comes back
        // as Long.MAX_VALUE.
        assertEquals(5000L, AccessibilityTimeoutAdjuster(context).adjustTimeout(5000L, false, true, true))
        assertEquals(Long.MAX_VALUE, AccessibilityTimeoutAdjuster(context).adjustTimeout(Long.MAX_VALUE, false, true, true))
    }

    @Test
    fun scrollingSendsAScrollEvent() {
        val sent = ArrayList<AccessibilityEvent>()
        val host = object : AccessibilityHost(View(context)) {
            // sendEvent records events instead of dispatching them, so the test can read what the
            // action sends.
            override fun sendEvent(event: AccessibilityEvent): Boolean = sent.add(event)
        }
        var x = 0f
        // The scroll value is read from x through a lambda, so changing x later changes what the
        // action sees; the maximum is fixed at 100.
        val state = ScrollState(3, ScrollAxisRange({ x }, { 100f }), null)
        val action = ScrollEventAction(state, host)
        action()
        // The position has not changed yet, so nothing is sent.
        assertTrue(sent.isEmpty())
        x = 15f
        action()
        val scrolled = sent.single { it.eventType == AccessibilityEvent.TYPE_VIEW_SCROLLED }
        assertEquals(15, scrolled.scrollX)
        assertEquals(100, scrolled.maxScrollX)
        // Moving from 0 to 15 gives scrollX 15, a maximum of 100 and a delta of 15.
        assertEquals(15, scrolled.scrollDeltaX)
        action()
        // The second call sent two events, one of them the scroll event; a third call with x still
        // at 15 adds none.
        assertEquals(2, sent.size)
    }
}
