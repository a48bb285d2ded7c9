/*
 * Maps the letter-spacing bar back to the style with (progress - 20) / 100, so bar 0 gives -0.2
 * and bar 70 gives 0.5. It then redraws the label and calls onSpacingChanged. Moves made by code
 * (fromUser false) are ignored, so refreshes do not feed back.
 */
package com.cynetec.books.ui.popmenu;

import android.widget.SeekBar;

public class LetterSpacingListener extends CustomizeComMenu.BaseSeekBarListener {
    private final CustomizeComMenu outer;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;

        outer.style.setTextLetterSpacing((progress - 20f) / 100f);  //字距範圍-0.2f到0.5f
        outer.refreshLetterSpacingLabel();  //刷新標籤
        outer.listener.onSpacingChanged();
    }

    public LetterSpacingListener(CustomizeComMenu outer) {
        outer.super();
        this.outer = outer;
    }
}
