/*
 * Setting an adapter replaces all child views with one per tag.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;

/** Stand-in (see FlowLayout): a FlowLayout that shows one view per tag of its adapter. */
public class TagFlowLayout extends FlowLayout {
    private TagAdapter<?> adapter;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagAdapter<?> getAdapter() {
        return adapter;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void setAdapter(TagAdapter adapter) {
        this.adapter = adapter;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addView(adapter.getView(this, i, adapter.getItem(i)));
        }
    }
}
