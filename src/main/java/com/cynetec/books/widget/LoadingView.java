package com.cynetec.books.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** A spinning mark shown while a job runs (the in-book search). */
public class LoadingView extends ProgressBar {

    /**
     * This is the only constructor, so the view is meant to be built from XML.
     */
    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The bar is indeterminate because a job reports no amount of progress.
        setIndeterminate(true);
    }

    /** Shows and spins it while loading, hides it otherwise. */
    public void setIsAutoLoading(boolean loading) {
        // GONE rather than INVISIBLE, so the hidden view takes no space.
        setVisibility(loading ? VISIBLE : GONE);
    }
}
