package com.cynetec.books.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A small count or mark over an item (a book's new chapters). */
public class BadgeView extends AppCompatTextView {

    /**
     * Only the code and XML constructors exist, so there is no style-attribute constructor.
     */
    public BadgeView(Context context) {
        super(context);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
