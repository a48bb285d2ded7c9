/*
 * Converts dp to pixels using the context's display metrics; the int cast truncates any fraction.
 */
package unnamed;

import android.content.Context;
import android.util.TypedValue;

/**
 * Display unit conversions.
 */
public final class DisplayUtils {
    public static int dpToPx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }
}
