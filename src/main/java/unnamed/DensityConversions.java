package unnamed;

import kotlin.math.MathKt;

/**
 * Provides convenient functions to convert between density independent pixels (DP), scalable pixels
 * (SP), and pixels (PX) for the class of [Density].
 */
public final class DensityConversions {

  public static float toPx(PixelDensity $this, float dp) {
    // Not rounded; for example, 10 dp at density 2.75 gives 27.5 px.
    return dp * $this.getDensity();
  }

  /**
   * A NaN result is not caught by the infinity check and makes roundToInt throw.
   */
  public static int roundToPx(PixelDensity $this, float dp) {
    // The value can be Infinity.
    float value = $this.dpToPx(dp);
    // An infinite result is clamped to Integer.MAX_VALUE, because roundToInt cannot represent
    // Infinity.
    if (Float.isInfinite(value)) {
      return Integer.MAX_VALUE;
    }
    return MathKt.roundToInt(value);
  }

  public static float toDp(PixelDensity $this, int px) {
    // Pixels are divided by density; for example, 30 px at density 3 gives 10 dp.
    return DpUnit.of(px / $this.getDensity());
  }

  public static int roundToPx(PixelDensity $this, long sp) {
    // Unlike the dp overload, nothing is clamped here; a NaN pixel value makes roundToInt throw.
    return MathKt.roundToInt($this.spToPx(sp));
  }

  /**
   * Width and height are converted separately and repacked; for example, 10 x 20 dp at density 2
   * packs 20 x 40 px.
   */
  public static long toSize(PixelDensity $this, long dpSize) {
    // The unspecified marker DpSizes.unspecified.packed() maps to Sizes.unspecified.packed()
    // instead of being converted.
    if (dpSize != DpSizes.unspecified.packed()) {
      return SizePacking.pack($this.dpToPx(DpSizes.width(dpSize)), $this.dpToPx(DpSizes.height(dpSize)));
    } else {
      return Sizes.unspecified.packed();
    }
  }

  /**
   * For example, 14 sp at font scale 1.5 and density 2 gives 42 px.
   */
  public static float toPx(PixelDensity $this, long sp) {
    // Only values of the Sp type are scaled: value times the font scale times density; any other
    // type throws.
    if (TextUnitTypes.isSame(TextUnits.rawType(sp), TextUnitTypes.sp.rawType())) {
      return TextUnits.value(sp) * $this.getFontScale() * $this.getDensity();
    } else {
      throw new IllegalStateException("Only Sp can convert to Px");
    }
  }
}
