/*
 * Pop-up panel that edits the reader's layout settings: line, paragraph and letter spacing, four
 * paddings, tight or loose mode, and a reset. Each button handler or SeekBar listener changes the
 * shared ReadStyle, redraws that setting's label and bar, then tells the MenuListener which kind
 * of setting changed. Labels and bars show style values as scaled integers. The SeekBar listener
 * classes map a bar position back to the style value with the inverse formula. Controls are wired
 * only in setListener, which first syncs every label to the style and then binds the handlers.
 */
package com.cynetec.books.ui.popmenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.novel.library.R;

import unnamed.PopMenuBinding;
import unnamed.ReadStyle;
import unnamed.SettingsProvider;
import unnamed.ToastUtils;

/**
 * 佈局與版面調整
 */
public class CustomizeComMenu extends FrameLayout {

    /**
     * Handles to the inflated child views, set in the constructor before any handler can be
     * attached.
     */
    public PopMenuBinding binding;
    /**
     * Receiver of change callbacks. Handlers call it without a null check, so it must be set
     * before clicks are wired, which setListener does.
     */
    public MenuListener listener;
    /**
     * Read once at construction. Every handler here and the separate listener classes change this
     * same instance through the public field.
     */
    public ReadStyle style;

    public CustomizeComMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The constructor only reads the style and inflates the views. Labels stay unsynced and
        // controls do nothing until setListener runs.
        style = SettingsProvider.getReadStyle();
        initBinding(context);
    }

    /**
     * 初始化ViewBinding
     */
    public final void initBinding(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Passing attachToRoot as true adds the inflated views as children of this FrameLayout.
        binding = PopMenuBinding.inflate(layoutInflater, this, true);
    }

    public void setNavigationBarHeight(int navigationBarHeight) {
        ViewGroup.LayoutParams layoutParams = binding.navigationBarView.getLayoutParams();
        // Writes into the params object the view already holds, so the new height is read when
        // that view is next measured.
        layoutParams.height = navigationBarHeight; // 設置導覽列高度
    }

    /**
     * 初始化顯示標示
     */
    public void refreshAllLabels() {
        // 行距標示（標題+進度條）
        refreshLineSpacingLabel();
        // 段距標示（標題+進度條）
        refreshParagraphSizeLabel();
        // 字距標示（標題+進度條）
        refreshLetterSpacingLabel();

        // 更新內距的各項標題
        // 左邊距
        refreshPaddingLeftLabel();
        // 右邊距
        refreshPaddingRightLabel();
        // 上邊距
        refreshPaddingTopLabel();
        // 下邊距
        refreshPaddingBottomLabel();

        // 模式
        refreshTightButtons();
    }

    /**
     * 綁定監聽器
     */
    public void setListener(MenuListener listener) {
        // On a first call the bars have no listeners yet while the refresh moves them. On later
        // calls the refresh moves them with fromUser false, which the listeners ignore.
        this.listener = listener;

        // 初始化標示
        refreshAllLabels();

        // 綁定點擊事件
        bindClickListeners();
    }
    /**
     * 版面設定變更的回呼
     */
    public interface MenuListener {
        /**
         * Fired after a mode view switches to tight or loose mode.
         */
        void onTightComChanged();

        /**
         * Fired after any of the four paddings changes, from a button or a bar.
         */
        void onPaddingChanged();

        /**
         * Fired by resetStyle after all defaults are written and before the labels are redrawn.
         */
        void onReset();

        /**
         * Fired after line, paragraph or letter spacing changes, from a button or a bar.
         */
        void onSpacingChanged();
    }

    /**
     * 綁定點擊事件
     */
    public final void bindClickListeners() {
        // 行距
        binding.lineAddButton.setOnClickListener(this::increaseLineMultiplier);
        binding.lineMinusButton.setOnClickListener(this::decreaseLineMultiplier);

        // Each listener class receives this menu as its enclosing instance, because
        // BaseSeekBarListener is a non-static inner class.
        binding.lineProgress.setOnSeekBarChangeListener(new LineSpacingListener(this));

        // 段距
        binding.paraAddButton.setOnClickListener(this::increaseParagraphSize);
        binding.paraMinusButton.setOnClickListener(this::decreaseParagraphSize);

        // 設置段距的 SeekBar 監聽器（使用類別方式）
        binding.paraProgress.setOnSeekBarChangeListener(new ParagraphSizeListener(this));

        // 字距 - 加號 / 減號
        binding.textAddButton.setOnClickListener(this::increaseLetterSpacing);
        binding.textMinusButton.setOnClickListener(this::decreaseLetterSpacing);

        // 設置字距的 SeekBar 監聽器（使用類別方式）
        binding.textProgress.setOnSeekBarChangeListener(new LetterSpacingListener(this));

        // 左邊距 - 增量 / 減量
        binding.leftAddButton.setOnClickListener(this::increasePaddingLeft);
        binding.leftMinusButton.setOnClickListener(this::decreasePaddingLeft);

        // 右邊距 - 增量 / 減量
        binding.rightAddButton.setOnClickListener(this::increasePaddingRight);
        binding.rightMinusButton.setOnClickListener(this::decreasePaddingRight);

        // 上邊距 - 增量 / 減量
        binding.topAddButton.setOnClickListener(this::increasePaddingTop);
        binding.topMinusButton.setOnClickListener(this::decreasePaddingTop);

        // 下邊距 - 增量 / 減量
        binding.bottomAddButton.setOnClickListener(this::increasePaddingBottom);
        binding.bottomMinusButton.setOnClickListener(this::decreasePaddingBottom);

        // 設置內距的 SeekBar 監聽器（使用類別方式）
        binding.leftProgress.setOnSeekBarChangeListener(seekBarListener);
        binding.rightProgress.setOnSeekBarChangeListener(seekBarListener);
        binding.topProgress.setOnSeekBarChangeListener(seekBarListener);
        binding.bottomProgress.setOnSeekBarChangeListener(seekBarListener);

        // 寬鬆版面按鈕點擊事件
        binding.normalComText.setOnClickListener(this::selectLooseCom);

        // 緊密版面按鈕點擊事件
        binding.tightComText.setOnClickListener(this::selectTightCom);

        // 重置按鈕點擊事件
        binding.resetText.setOnClickListener(this::resetStyle);
    }

    /**
     * 行距增加
     */
    private void increaseLineMultiplier(View view) {
        // Steps by 0.1 and applies only if the result stays within -0.3..3. A step that would
        // leave the range is dropped, so the style, label and listener are left untouched.
        // Example: 1.0 becomes 1.1, shown as label 11 with bar 14.
        float lineMultiplier = style.getLineMultiplier() + 0.1f;
        if (lineMultiplier >= -0.3f && lineMultiplier <= 3f) {
            style.setLineMultiplier(lineMultiplier);
            refreshLineSpacingLabel();
            listener.onSpacingChanged();
        }
    }

    private void decreaseLineMultiplier(View view) {
        // Uses the same range as the increase: at -0.3 a further press computes about -0.4 and is
        // ignored.
        float lineMultiplier = style.getLineMultiplier() - 0.1f;
        if (lineMultiplier >= -0.3f && lineMultiplier <= 3f) {
            style.setLineMultiplier(lineMultiplier);
            refreshLineSpacingLabel();
            listener.onSpacingChanged();
        }
    }

    private void increaseParagraphSize(View view) {
        // Paragraph size moves in 0.1 steps within 0..3. Example: 0.9 becomes 1.0, giving label
        // and bar 10.
        float paragraphSize = style.getParagraphSize() + 0.1f;
        if (paragraphSize >= 0f && paragraphSize <= 3f) {
            style.setParagraphSize(paragraphSize);
            refreshParagraphSizeLabel();
            listener.onSpacingChanged();
        }
    }

    private void decreaseParagraphSize(View view) {
        // At 0 a further press computes -0.1 and is ignored.
        float paragraphSize = style.getParagraphSize() - 0.1f;
        if (paragraphSize >= 0f && paragraphSize <= 3f) {
            style.setParagraphSize(paragraphSize);
            refreshParagraphSizeLabel();
            listener.onSpacingChanged();
        }
    }

    private void increaseLetterSpacing(View view) {
        // Letter spacing moves in 0.01 steps within -0.2..0.5. Example: 0 becomes 0.01, giving
        // label 1 and bar 21.
        float textLetterSpacing = style.getTextLetterSpacing() + 0.01f;
        if (textLetterSpacing >= -0.2f && textLetterSpacing <= 0.5f) {
            style.setTextLetterSpacing(textLetterSpacing);
            refreshLetterSpacingLabel();
            listener.onSpacingChanged();
        }
    }

    private void decreaseLetterSpacing(View view) {
        float textLetterSpacing = style.getTextLetterSpacing() - 0.01f;
        if (textLetterSpacing >= -0.2f && textLetterSpacing <= 0.5f) {
            style.setTextLetterSpacing(textLetterSpacing);
            refreshLetterSpacingLabel();
            listener.onSpacingChanged();
        }
    }

    private void increasePaddingLeft(View view) {
        // Paddings move by 1 within 0..100 and report through onPaddingChanged rather than
        // onSpacingChanged. The bar shows the padding value itself.
        int paddingLeft = style.getPaddingLeft() + 1;
        if (paddingLeft >= 0 && paddingLeft <= 100) {
            style.setPaddingLeft(paddingLeft);
            refreshPaddingLeftLabel();
            listener.onPaddingChanged();
        }
    }

    private void decreasePaddingLeft(View view) {
        // At 0 a press computes -1 and is ignored, so the buttons never make a padding negative.
        int paddingLeft = style.getPaddingLeft() - 1;
        if (paddingLeft >= 0 && paddingLeft <= 100) {
            style.setPaddingLeft(paddingLeft);
            refreshPaddingLeftLabel();
            listener.onPaddingChanged();
        }
    }

    private void increasePaddingRight(View view) {
        int paddingRight = style.getPaddingRight() + 1;
        if (paddingRight >= 0 && paddingRight <= 100) {
            style.setPaddingRight(paddingRight);
            refreshPaddingRightLabel();
            listener.onPaddingChanged();
        }
    }

    private void decreasePaddingRight(View view) {
        int paddingRight = style.getPaddingRight() - 1;
        if (paddingRight >= 0 && paddingRight <= 100) {
            style.setPaddingRight(paddingRight);
            refreshPaddingRightLabel();
            listener.onPaddingChanged();
        }
    }

    private void increasePaddingTop(View view) {
        int paddingTop = style.getPaddingTop() + 1;
        if (paddingTop >= 0 && paddingTop <= 100) {
            style.setPaddingTop(paddingTop);
            refreshPaddingTopLabel();
            listener.onPaddingChanged();
        }
    }

    private void decreasePaddingTop(View view) {
        int paddingTop = style.getPaddingTop() - 1;
        if (paddingTop >= 0 && paddingTop <= 100) {
            style.setPaddingTop(paddingTop);
            refreshPaddingTopLabel();
            listener.onPaddingChanged();
        }
    }

    private void increasePaddingBottom(View view) {
        int paddingBottom = style.getPaddingBottom() + 1;
        if (paddingBottom >= 0 && paddingBottom <= 100) {
            style.setPaddingBottom(paddingBottom);
            refreshPaddingBottomLabel();
            listener.onPaddingChanged();
        }
    }

    private void decreasePaddingBottom(View view) {
        int paddingBottom = style.getPaddingBottom() - 1;
        if (paddingBottom >= 0 && paddingBottom <= 100) {
            style.setPaddingBottom(paddingBottom);
            refreshPaddingBottomLabel();
            listener.onPaddingChanged();
        }
    }

    /**
     * 選擇緊湊模式
     */
    private void selectTightCom(View view) {
        // Selecting the mode already in effect still notifies the listener and shows the tip
        // again. The loose handler does the same steps without the tip.
        style.setTightCom(true);
        refreshTightButtons();
        listener.onTightComChanged();
        // 顯示提示訊息
        ToastUtils.showShort(getContext().getResources().getString(R.string.tight_com_tip));
    }

    /**
     * 選擇寬鬆模式
     */
    private void selectLooseCom(View view) {
        style.setTightCom(false);
        refreshTightButtons();
        listener.onTightComChanged();
    }

    /**
     * 重設樣式
     */
    private void resetStyle(View view) {
        // Defaults: line multiplier 1 (label 10, bar 13), paragraph 0.9 (9), letter spacing 0
        // (label 0, bar 20), left and right padding 20, top and bottom padding 0, loose mode.
        style.setLineMultiplier(1f);
        style.setParagraphSize(0.9f);
        style.setTextLetterSpacing(0.0f);
        style.setPaddingLeft(20);
        style.setPaddingRight(20);
        style.setPaddingTop(0);
        style.setPaddingBottom(0);
        style.setTightCom(false);
        // The listener is told before the redraw. The redraw moves the bars with fromUser false,
        // so the bar listeners send no second round of callbacks.
        listener.onReset();
        refreshAllLabels();
    }

    /**
     * 刷新緊湊模式按鈕選中狀態
     */
    public final void refreshTightButtons() {
        // Exactly one of the two mode views is selected at a time, both driven by isTightCom.
        binding.tightComText.setSelected(style.isTightCom());
        binding.normalComText.setSelected(!style.isTightCom());
    }

    /**
     * 刷新下邊距標籤和seekbar
     */
    public final void refreshPaddingBottomLabel() {
        int paddingBottom = style.getPaddingBottom();
        // Padding is shown as its raw integer on both the label and the bar.
        updateLabelAndBar(binding.bottomSpacingText, binding.bottomProgress, String.format("下邊距(%s)", paddingBottom), paddingBottom);
    }

    /**
     * 刷新左邊距標籤和seekbar
     */
    public final void refreshPaddingLeftLabel() {
        int paddingLeft = style.getPaddingLeft();
        updateLabelAndBar(binding.leftSpacingText, binding.leftProgress, String.format("左邊距(%s)", paddingLeft), paddingLeft);
    }

    /**
     * 刷新上邊距標籤和seekbar
     */
    public final void refreshPaddingTopLabel() {
        int paddingTop = style.getPaddingTop();
        updateLabelAndBar(binding.topSpacingText, binding.topProgress, String.format("上邊距(%s)", paddingTop), paddingTop);
    }

    /**
     * 刷新右邊距標籤和seekbar
     */
    public final void refreshPaddingRightLabel() {
        int paddingRight = style.getPaddingRight();
        updateLabelAndBar(binding.rightSpacingText, binding.rightProgress, String.format("右邊距(%s)", paddingRight), paddingRight);
    }

    public final void refreshLetterSpacingLabel() {
        // Rounded, so a float like 0.0299 shows as 3. Example: 0.05 gives label 5 and bar 25; -0.2
        // gives label -20 and bar 0.
        int letterSpacing = Math.round(style.getTextLetterSpacing() * 100);
        updateLabelAndBar(binding.textSpacingText, binding.textProgress, String.format("字間距(%s)", letterSpacing), letterSpacing + 20);
    }

    /**
     * 刷新段間距標籤和seekbar
     */
    public final void refreshParagraphSizeLabel() {
        // Example: 0.9 gives 9 on both label and bar, also after float drift.
        int paragraphSize = Math.round(style.getParagraphSize() * 10);
        updateLabelAndBar(binding.paraSpacingText, binding.paraProgress, String.format("段間距(%s)", paragraphSize), paragraphSize);
    }

    /**
     * 刷新行間距標籤和seekbar
     */
    public final void refreshLineSpacingLabel() {
        // Example: a multiplier of 1.5 gives 15, and rounding hides float drift such as 1.4999.
        // Range ends: -0.3 gives label -3 with bar 0, and 3 gives label 30 with bar 33.
        int lineSpacing = Math.round(style.getLineMultiplier() * 10);
        int formatLineSpacing = lineSpacing + 3;    //因為seekbar從0開始，需將-3轉為0，所以數字須要+3。
        updateLabelAndBar(binding.lineSpacingText, binding.lineProgress, String.format("行間距(%s)", lineSpacing), formatLineSpacing);
    }

    /**
     * 更新標籤和seekbar進度
     */
    public final void updateLabelAndBar(TextView label, SeekBar seekBar, String labelText, int progress) {
        label.setText(labelText);
        // A progress above the bar's max leaves the bar where it was while the label still shows
        // the new value.
        if (seekBar.getMax() >= progress) {
            seekBar.setProgress(progress);
        }
    }

    /**
     * 將seekbar監聽器抽出為內部類別，提供繼承的空方法
     */
    public abstract class BaseSeekBarListener implements SeekBar.OnSeekBarChangeListener {
        /**
         * Empty touch callbacks, so subclasses only implement onProgressChanged. Being an inner
         * class, a subclass must be built with outer.super().
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // 可供子類覆寫
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // 可供子類覆寫
        }
    }



    /**
     * Field initializers run before the constructor body, so this exists before initBinding and
     * bindClickListeners use it.
     */
    public BaseSeekBarListener seekBarListener = new PaddingListener(this);
}
