package unnamed;

import android.view.View;
import android.view.ViewGroup;

/** Makes the view of one list row and shows an item in it. */
public abstract class ItemHolder<T> {

    /**
     * Runs once per row view; bind runs on each reuse.
     */
    public abstract View createView(ViewGroup parent);

    public abstract void bind(T item, int position);
}
