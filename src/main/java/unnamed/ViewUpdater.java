/*
 * A BasePageTransformer subclass whose transform takes a position offset and a page view.
 */
package unnamed;

import android.view.View;

public class ViewUpdater extends BasePageTransformer {

    public void transformPage(final float positionOffset, final View page) {
        throw null;
    }
}
