/*
 * Measures and places children in rows, wrapping when the next visible child would pass the inner
 * width; child margins count nowhere, unlike the library's FlowLayout, which uses margin layout
 * params and adds each child's margins.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the tag flow layout library (com.zhy:flowlayout-lib, not served): lays its children
 * out left to right and starts a new row when the next child does not fit the width.
 */
public class FlowLayout extends ViewGroup {
    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int lineWidth = 0, lineHeight = 0, width = 0, height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (lineWidth > 0 && lineWidth + w > maxWidth) {
                width = Math.max(width, lineWidth);
                height += lineHeight;
                lineWidth = 0;
                lineHeight = 0;
            }
            lineWidth += w;
            lineHeight = Math.max(lineHeight, h);
        }
        width = Math.max(width, lineWidth) + getPaddingLeft() + getPaddingRight();
        height += lineHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxRight = r - l - getPaddingRight();
        int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + w > maxRight) {
                x = getPaddingLeft();
                y += lineHeight;
                lineHeight = 0;
            }
            child.layout(x, y, x + w, y + h);
            x += w;
            lineHeight = Math.max(lineHeight, h);
        }
    }
}
