/*
 * BaseSizes subclass whose two getters return the fixed values 6 and 7.
 */
package unnamed;

import android.annotation.TargetApi;

@TargetApi(value=9)
public class DefaultLayoutValues extends BaseSizes {
    public DefaultLayoutValues() {
        super(null);
    }

    @Override
    public final int getFirstValue() {
        return 6;
    }

    @Override
    public final int getSecondValue() {
        return 7;
    }
}
