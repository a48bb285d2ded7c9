package unnamed;

/**
 * The padding a card keeps around its content for its shadow (maxShadowSize) and, when the
 * corners may not overlap the content, for the part of a rounded corner outside a 45 degree line.
 */
public final class ShadowPaddingCalculator {
	private static final double COS_45 = Math.cos(Math.toRadians(45));
	private static final float SHADOW_MULTIPLIER = 1.5f;

	public static float verticalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
		if (addPaddingForCorners) {
			// The vertical shadow is 1.5 times the size, e.g. shadow 4 and radius 10 give 6 +
			// 0.293 × 10 ≈ 8.93.
			return (float) (maxShadowSize * SHADOW_MULTIPLIER + (1 - COS_45) * cornerRadius);
		}
		return maxShadowSize * SHADOW_MULTIPLIER;
	}

	public static float horizontalPadding(float maxShadowSize, float cornerRadius, boolean addPaddingForCorners) {
		if (addPaddingForCorners) {
			// The same values give 4 + 2.93 ≈ 6.93 horizontally.
			return (float) (maxShadowSize + (1 - COS_45) * cornerRadius);
		}
		return maxShadowSize;
	}
}
