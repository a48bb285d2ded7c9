package unnamed;

import kotlin.math.MathKt;

/**
 * Provides convenient functions to convert between density independent pixels (DP), scalable pixels
 * (SP), and pixels (PX) for the class of [Density].
 */
public final class DensityConversions {

  public static float toPx(hh0 $this, float dp) {
    return dp * $this.getDensity();
  }

  public static int roundToPx(hh0 $this, float dp) {
    // The value can be Infinity.
    float value = $this.R(dp);
    // An infinite result is clamped to Integer.MAX_VALUE, because roundToInt cannot represent
    // Infinity.
    if (Float.isInfinite(value)) {
      return Integer.MAX_VALUE;
    }
    return MathKt.roundToInt(value);
  }

  public static float toDp(hh0 $this, int px) {
    // Pixels are divided by density; for example, 30 px at density 3 gives 10 dp.
    return rl0.h(px / $this.getDensity());
  }

  public static int roundToPx(hh0 $this, long sp) {
    return MathKt.roundToInt($this.o0(sp));
  }

  public static long toSize(hh0 $this, long dpSize) {
    // The unspecified marker vl0.a.a() maps to qj3.b.a() instead of being converted.
    if (dpSize != vl0.a.a()) {
      return uj3.a($this.R(vl0.f(dpSize)), $this.R(vl0.e(dpSize)));
    } else {
      return qj3.b.a();
    }
  }

  public static float toPx(hh0 $this, long sp) {
    // Only values of the Sp type are scaled: value times O() times density; any other type throws.
    if (ry3.g(py3.g(sp), ry3.b.b())) {
      return py3.h(sp) * $this.O() * $this.getDensity();
    } else {
      throw new IllegalStateException("Only Sp can convert to Px");
    }
  }
}
