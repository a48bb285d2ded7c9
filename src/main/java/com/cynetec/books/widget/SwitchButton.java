/*
 * Wraps SwitchCompat so a listener receives the view typed as a SwitchButton, not a plain
 * CompoundButton.
 */
package com.cynetec.books.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SwitchCompat;

/** An on/off switch whose listener is told the SwitchButton itself. */
public class SwitchButton extends SwitchCompat {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    public SwitchButton(Context context) {
        super(context);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        // A null listener clears the platform listener. Otherwise the lambda passes this in place
        // of the button argument.
        super.setOnCheckedChangeListener(listener == null ? null
            : (button, isChecked) -> listener.onCheckedChanged(this, isChecked));
    }
}
