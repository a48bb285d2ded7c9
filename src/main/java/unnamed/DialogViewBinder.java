package unnamed;

import android.view.View;

/** The content of a dialog: a layout, inflated when the dialog shows, and the code that binds its views. */
public abstract class DialogViewBinder<D> {
    /**
     * onBind gets the root inflated from this layout, so the views it looks up must be in it.
     */
    public final int layoutRes;

    public DialogViewBinder(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public abstract void onBind(D dialog, View root);
}
