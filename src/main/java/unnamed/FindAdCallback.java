package unnamed;

import android.view.View;

/** Places the ad of a find category's list: the fragment inserts it among the books it loads. */
public class FindAdCallback implements AdManager.AdCallback {

    private final BookListFragment fragment;

    public FindAdCallback(BookListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdLoaded(View ad) {
        // Only keeps the ad; the fragment places it among its books later.
        fragment.footerView = ad;
    }
}
