/*
 * Pins the arithmetic of the Compose value helpers to hand-worked numbers, so a change to bit
 * packing, rounding or defaults fails an assertion. Each test builds its own inputs and shares no
 * state. Floats are compared exactly where the sums are exact, and within a tolerance where colour
 * conversion rounds.
 */
package unnamed

import androidx.compose.animation.core.VectorConverter
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.colorspace.ColorSpaces as ComposeColorSpaces
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The Compose copies that compute values: packed geometry, alignment, scaling, colours, animation
 * specs, density conversions and fonts.
 */
class ComposeValuesTest {

    @Test
    fun packsOffsetsSizesAndRects() {
        val packed = packFloats(1.5f, -2f)
        assertEquals(1.5f, Offsets.x(packed))
        assertEquals(-2f, Offsets.y(packed))
        assertEquals(packed, packOffset(1.5f, -2f).packedValue)
        // The high word holds the first value and the low word the second: 0x0A is 10 and 0x14 is
        // 20, printed width first.
        assertEquals("10 x 20", PackedSize(0x0000000A00000014L).toString())
        assertEquals(Dp(3f), DpOffset(packDpOffset(Dp(3f), Dp(4f))).x)
        assertEquals("DpOffset.Unspecified", DpOffset.Unspecified.toString())
        // The second pair is a size: left 1 plus width 3 gives right 4, and top 2 plus height 4
        // gives bottom 6.
        assertEquals(ComposeRect(1f, 2f, 4f, 6f), toRect(packFloats(1f, 2f), packFloats(3f, 4f)))
        assertFalse(packOffset(Float.NaN, 0f).isFinite())
        assertFalse(PackedOffset.Unspecified.isSpecified())
    }

    @Test
    fun alignsByBias() {
        val size = (10L shl 32) or 10L
        val space = (100L shl 32) or 50L
        // Both biases take all the free space: x is 100 - 10 = 90 and y is 50 - 10 = 40.
        assertEquals((90L shl 32) or 40L, Alignment.BottomEnd.align(size, space, LayoutDirection.Ltr))
        // Right-to-left mirrors only the horizontal bias, so x becomes 0 while y stays 40.
        assertEquals((0L shl 32) or 40L, Alignment.BottomEnd.align(size, space, LayoutDirection.Rtl))
        assertEquals(45, Alignment.CenterHorizontally.align(10, 100, LayoutDirection.Ltr))
        assertEquals(0, Alignment.Top.align(10, 50))
    }

    @Test
    fun scalesSourceToDestination() {
        val src = Size(400f, 100f)
        val dst = Size(200f, 200f)
        // The ratios are 200/400 = 0.5 across and 200/100 = 2 down; byMin applies 0.5 to both
        // axes.
        assertEquals(0.5f, ScaleFactorCalculator.byMin.calculateScaleFactor(src, dst).scaleX)
        assertEquals(2f, ScaleFactorCalculator.byMax.calculateScaleFactor(src, dst).scaleY)
        assertEquals(0.5f, ScaleFactorCalculator.shrinkToFit.calculateScaleFactor(src, dst).scaleY)
        // A 10 by 10 source already fits, so shrinkToFit leaves it at 1 instead of enlarging it.
        assertEquals(1f, ScaleFactorCalculator.shrinkToFit.calculateScaleFactor(Size(10f, 10f), dst).scaleX)
        val stretch = ScaleFactorCalculator.stretch.calculateScaleFactor(src, dst)
        assertEquals(0.5f, stretch.scaleX)
        assertEquals(2f, stretch.scaleY)
        assertEquals(1f, ScaleFactorCalculator.noScale.calculateScaleFactor(src, dst).scaleX)
    }

    @Test
    fun colourRoundTripsThroughItsVector() {
        // The trip into the vector space and back rounds, which is why the checks below allow
        // 0.002.
        val converter = ComposeColor.VectorConverter(ComposeColorSpaces.Srgb)
        val color = ComposeColor(Color(0.2f, 0.6f, 0.4f, 0.8f))
        val back = converter.convertFromVector(converter.convertToVector(color))
        assertEquals(0.2f, back.red, 0.002f)
        assertEquals(0.6f, back.green, 0.002f)
        assertEquals(0.4f, back.blue, 0.002f)
        assertEquals(0.8f, back.alpha, 0.002f)
        // White is neutral in the vector space: its three components are equal.
        val white = converter.convertToVector(ComposeColor(Color.White))
        assertEquals(white.v1, white.v3, 0.01f)
        assertEquals(0.5f, Color(ComposeColor.withAlpha(Color.Red.value.toLong(), 0.5f).toULong()).alpha, 0.01f)
    }

    @Test
    fun tweenRunsOverItsDurationAfterItsDelay() {
        // Linear easing makes the value a straight line from 50 ms to 150 ms.
        val tween = TweenSpec<Float>(durationMillis = 100, delay = 50, easing = { it })
        val vectorized = tween.vectorize(Float.VectorConverter)
        val start = Float.VectorConverter.convertToVector(0f)
        val end = Float.VectorConverter.convertToVector(10f)
        val zero = Float.VectorConverter.convertToVector(0f)
        // 40 ms is still inside the delay, so the value stays at the start.
        assertEquals(0f, vectorized.getValueFromNanos(40_000_000L, start, end, zero).value, 0.001f)
        // 100 ms is 50 ms into the 100 ms run, halfway from 0 to 10.
        assertEquals(5f, vectorized.getValueFromNanos(100_000_000L, start, end, zero).value, 0.001f)
        assertEquals(TweenSpec<Float>(100, 50), TweenSpec<Float>(100, 50))
    }

    @Test
    fun convertsDensityUnits() {
        // spToPx returns 0 here, so any non-zero sp result below must come from getDensity and
        // getFontScale.
        val density = object : PixelDensity {
            override fun getDensity() = 3f
            override fun getFontScale() = 2f
            override fun dpToPx(dp: Float) = dp * 3f
            override fun spToPx(sp: Long) = 0f
        }
        assertEquals(30f, DensityConversions.toPx(density, 10f))
        // An infinite value clamps to the largest Int rather than overflowing.
        assertEquals(Int.MAX_VALUE, DensityConversions.roundToPx(density, Float.POSITIVE_INFINITY))
        assertEquals(10f, DensityConversions.toDp(density, 30))
        // The low 32 bits hold the float 4; the expected 24 is 4 times font scale 2 times density
        // 3.
        val sp = 0x100000000L or 4f.toBits().toLong()
        assertEquals(24f, DensityConversions.toPx(density, sp))
        assertEquals(Sizes.unspecified.packed(), DensityConversions.toSize(density, DpSizes.unspecified.packed()))
    }

    @Test
    fun typographyTakesTheDefaultFamily() {
        val typography = Typography(defaultFontFamily = FontFamily.Serif)
        // The default family fills in each style's family, while h1 keeps its own Light weight.
        assertEquals(FontFamily.Serif, typography.h1.fontFamily)
        assertEquals(FontWeight.Light, typography.h1.fontWeight)
        assertEquals(Typography(), Typography())
    }

    @Test
    fun resolvesFontsWithDefaults() {
        val calls = ArrayList<List<Any?>>()
        val builder = object : ComposeFontFamily.Resolver {
            override fun resolve(fontFamily: ComposeFontFamily?, fontWeight: FontWeight, fontStyle: Int, fontSynthesis: Int): CacheValue<*> {
                calls.add(listOf(fontFamily, fontWeight, fontStyle, fontSynthesis))
                return object : CacheValue<String> { override val value = "typeface" }
            }
        }
        // The set bits of 0b1110 make the call ignore the weight, style and synthesis passed in,
        // so the resolver receives the defaults asserted next.
        ResolutionKt.resolve(builder, ComposeFontFamily(), FontWeight.Bold, 1, 2, 0b1110, null)
        assertEquals(listOf(FontWeight.Normal, 0, 0xFFFF), calls[0].drop(1))
        val font = createFont(7) as ResourceFont
        assertEquals(7, font.resId)
        assertEquals(FontLoadingStrategy.Blocking, font.loadingStrategy)
        assertEquals("Async", FontLoadingStrategy.Async.toString())
        assertEquals(listOf(font), font.toFontFamily().fonts)
    }

    @Test
    fun vectorGroupsCompareAndIterateTheirChildren() {
        val leaf = VectorGroup(name = "leaf")
        val group = VectorGroup(name = "g", rotation = 90f, children = listOf(leaf))
        assertEquals(listOf<VectorNode>(leaf), group.toList())
        // Equality goes through the children by value, so a separately built leaf with the same
        // name matches.
        assertEquals(group, VectorGroup(name = "g", rotation = 90f, children = listOf(VectorGroup(name = "leaf"))))
        assertEquals(group.hashCode(), VectorGroup(name = "g", rotation = 90f, children = listOf(leaf)).hashCode())
        // Rotation takes part in equality.
        assertNotEquals(group, VectorGroup(name = "g", children = listOf(leaf)))
        // Two distinct lambdas compare equal, so BoxChildData equality rests on the alignment, not
        // on the lambda.
        assertEquals(BoxChildData(Alignment.Center, true) {}, BoxChildData(Alignment.Center, true) { })
        assertNotEquals(BoxChildData(Alignment.Center, true) {}, BoxChildData(Alignment.TopEnd, true) {})
    }

    @Test
    fun rejectsBadValues() {
        assertTrue(runCatching { DeleteSurroundingTextCommand(-1, 0) }.isFailure)
        assertEquals(DeleteSurroundingTextCommand(2, 3), DeleteSurroundingTextCommand(2, 3))
        // A chunk whose start equals its end is rejected, while a range of one is accepted.
        assertTrue(runCatching { ChunkedList.Chunk(0, 0, "x") }.isFailure)
        assertFalse(runCatching { ChunkedList.Chunk(0, 1, "x") }.isFailure)
    }
}
