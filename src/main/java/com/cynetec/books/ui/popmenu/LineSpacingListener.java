/*
 * Turns a line-spacing bar position into a multiplier with (progress - 3) / 10, undoing the menu's
 * +3 offset: bar 13 gives 1.0. It then redraws the label and calls onSpacingChanged. Moves made by
 * code are skipped.
 */
package com.cynetec.books.ui.popmenu;

import android.widget.SeekBar;

/**
 * 行距 SeekBar 監聽器
 */
public class LineSpacingListener extends CustomizeComMenu.BaseSeekBarListener {
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;
        outer.style.setLineMultiplier((progress - 3) / 10f);
        outer.refreshLineSpacingLabel();
        outer.listener.onSpacingChanged();
    }

    private final CustomizeComMenu outer;

    public LineSpacingListener(CustomizeComMenu outer) {
        outer.super();
        this.outer = outer;
    }
}
