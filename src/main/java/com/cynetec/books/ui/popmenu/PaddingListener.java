/*
 * One instance listens to all four padding bars and uses the bar's view id to choose which padding
 * to set, storing the progress unchanged as the padding. After a user drag it redraws that
 * padding's label and calls onPaddingChanged. Moves made by code are skipped, so label refreshes
 * do not loop back.
 */
package com.cynetec.books.ui.popmenu;

import android.widget.SeekBar;

import com.novel.library.R;

public class PaddingListener extends CustomizeComMenu.BaseSeekBarListener {
    // 持有外部類別傳進來的實體，不使用靜態內部類
    //以下分別操作外部類別定義的屬性與方法（用outer中轉）。
    private final CustomizeComMenu outer;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (!fromUser) return;

        switch (seekBar.getId()) {
            case R.id.sb_left_progress:
                // No 0..100 check here as in the buttons: the value is bounded only by the bar's
                // own range.
                outer.style.setPaddingLeft(progress);
                outer.refreshPaddingLeftLabel();
                break;
            case R.id.sb_right_progress:
                outer.style.setPaddingRight(progress);
                outer.refreshPaddingRightLabel();
                break;
            case R.id.sb_top_progress:
                outer.style.setPaddingTop(progress);
                outer.refreshPaddingTopLabel();
                break;
            case R.id.sb_bottom_progress:
                outer.style.setPaddingBottom(progress);
                outer.refreshPaddingBottomLabel();
                break;
            // An unrecognised bar changes no padding, yet onPaddingChanged below is still called.
            default:
                break;
        }
        outer.listener.onPaddingChanged();
    }

    public PaddingListener(CustomizeComMenu outer) {
        outer.super();
        this.outer = outer;
    }
}
