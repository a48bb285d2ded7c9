package unnamed;

import android.view.View;

/**
 * Base of page transformers: transforms a page for its scroll position.
 */
public abstract class BasePageTransformer {
    /**
     * The arguments are in reverse order to ViewPager's transformPage(page, position).
     */
    public abstract void transformPage(float positionOffset, View page);
}
