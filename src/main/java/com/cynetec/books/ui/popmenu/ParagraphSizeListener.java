/*
 * Sets paragraph size to progress / 10, so bar 9 gives 0.9, the inverse of the menu's round(size *
 * 10). It then redraws the label and calls onSpacingChanged. Moves made by code return early.
 */
package com.cynetec.books.ui.popmenu;

import android.widget.SeekBar;

public class ParagraphSizeListener extends CustomizeComMenu.BaseSeekBarListener {
    // 持有外部類別傳進來的實體，不使用靜態內部類
    private final CustomizeComMenu outer;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;

        outer.style.setParagraphSize(progress / 10f);
        outer.refreshParagraphSizeLabel();
        outer.listener.onSpacingChanged();
    }

    public ParagraphSizeListener(CustomizeComMenu outer) {
        outer.super();
        this.outer = outer;
    }
}
