package unnamed;

import androidx.compose.runtime.State;
import androidx.compose.ui.text.font.FontWeight;

public final class ResolutionKt {

    public static State resolve(Caller.Builder builder, Caller caller, FontWeight fontWeight, int fontStyle, int step, int mask, Object object) {
        // A non-null object means a super call with default arguments, which is rejected outright.
        if (object != null) {
            throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: resolve-DPcqOEQ");
        }
        // Each mask bit marks an omitted argument: 1 nulls the caller, 2, 4 and 8 use the defaults
        // for weight, style and step.
        if ((1 & mask) != 0) {
            caller = null;
        }
        if ((mask & 2) != 0) {
            fontWeight = FontWeight.Companion.getNormal();
        }
        if ((mask & 4) != 0) {
            fontStyle = FontStyleKt.Companion.getDefault();
        }
        if ((mask & 8) != 0) {
            step = Cancellation.Companion.getDefault();
        }
        return builder.resolve(caller, fontWeight, fontStyle, step);
    }
}
