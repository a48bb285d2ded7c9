/*
 * Fills in defaults for omitted font arguments according to a bit mask, then delegates resolution
 * to the given resolver.
 */
package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontWeight;

public final class ResolutionKt {

    public static State resolve(ComposeFontFamily.Resolver builder, ComposeFontFamily fontFamily, FontWeight fontWeight, int fontStyle, int step, int mask, Object object) {
        // A non-null trailing object is rejected, so callers must pass null.
        if (object != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resolve-DPcqOEQ");
        }
        // Each mask bit marks an omitted argument: 1 nulls the font family, 2, 4 and 8 use the
        // defaults for weight, style and step.
        if ((1 & mask) != 0) {
            fontFamily = null;
        }
        if ((mask & 2) != 0) {
            fontWeight = FontWeight.Companion.getNormal();
        }
        if ((mask & 4) != 0) {
            fontStyle = FontStyleDefaults.Companion.getDefault();
        }
        if ((mask & 8) != 0) {
            step = FontSynthesisDefaults.Companion.getDefault();
        }
        // Example: mask 6 keeps the font family and step as passed but replaces the weight with
        // normal and the style with its default.
        return builder.resolve(fontFamily, fontWeight, fontStyle, step);
    }
}
