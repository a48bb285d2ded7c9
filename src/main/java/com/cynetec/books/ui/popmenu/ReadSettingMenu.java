/*
 * Shows a panel of reading controls (text size, language, spacing presets, background styles,
 * night mode, indent, page mode, orientation) and applies each change to one shared ReadStyle. The
 * constructor only inflates the layout; bind must then supply the activity and listener, draw the
 * current settings and wire the click handlers. Each handler changes the settings object, persists
 * it with SettingsProvider.save, redraws the affected views and then tells the SettingsListener.
 * Several handlers call the listener without a null check, so bind must run before the controls
 * are used.
 */
package com.cynetec.books.ui.popmenu;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.novel.library.R;
import com.cynetec.books.ui.activity.ReadActivity;
import com.cynetec.books.widget.page.PageMode;

import unnamed.Language;
import unnamed.ReadSettingBinding;
import unnamed.ReadStyle;
import unnamed.SettingsProvider;
import unnamed.SingleChoiceDialog;
import unnamed.ToastUtils;

public class ReadSettingMenu extends FrameLayout {

    /**
     * Created by inflateLayout during construction and attached to this view, so it is never null
     * after the constructor.
     */
    public ReadSettingBinding binding;
    /**
     * The composition button currently marked selected. updateCompositionSelection clears it
     * before marking another, so at most one spacing button appears selected. It is null until the
     * first refresh.
     */
    public View selectedCompositionView = null;
    /**
     * Set by bind. It is used for colors, strings and background drawables, and it is cast to
     * ReadActivity for night mode and custom composition, so it must be a ReadActivity.
     */
    public Activity activity;
    public SettingsListener listener;
    /**
     * Fetched once when the view is created. Every handler changes this same object and then saves
     * it, so the menu and the saved settings stay in step.
     */
    public ReadStyle settings = SettingsProvider.getReadStyle();

    /**
     * Activity and listener are still null here; bind must follow before anything is drawn that
     * needs resources.
     */
    public ReadSettingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateLayout(context);
    }

    /**
     * The activity is assigned before refreshViews because updateBackgroundImages and
     * updateStyleBorders use it.
     */
    public void bind(Activity activity, SettingsListener listener) {
        this.activity = activity;
        this.listener = listener;
        refreshViews();
        bindListeners();
    }

    public final void refreshViews() {
        binding.textSizeValue.setText(String.valueOf(settings.getReadWordSize()));
        // Passing false only redraws the language button for the stored language; it neither
        // cycles nor saves.
        applyLanguage(false);
        updateCompositionSelection();
        updateBackgroundImages();
        updateStyleBorders();
        updateOrientationText();
    }

    public final void bindListeners() {
        binding.textSizeDecrease.setOnClickListener(this::decreaseTextSize);
        binding.textSizeIncrease.setOnClickListener(this::increaseTextSize);
        binding.languageToggle.setOnClickListener(this::onLanguageClick);

        binding.catalogButton.setOnClickListener(this::onCatalogClick);
        binding.compositionCompact.setOnClickListener(this::onSpacingCompactClick);
        binding.compositionNormal.setOnClickListener(this::onSpacingNormalClick);
        binding.compositionLoose.setOnClickListener(this::onSpacingLooseClick);
        binding.compositionWide.setOnClickListener(this::onSpacingWideClick);
        // The custom-composition button opens the activity's own editor through onBookmarkClick
        // rather than applying a preset.
        binding.compositionCustom.setOnClickListener(this::onBookmarkClick);
        binding.indentButton.setOnClickListener(this::showIndentDialog);

        binding.style0.setOnClickListener(this::onStyle0Click);
        binding.style1.setOnClickListener(this::onStyle1Click);
        binding.style2.setOnClickListener(this::onStyle2Click);
        binding.style3.setOnClickListener(this::onStyle3Click);
        binding.style4.setOnClickListener(this::onStyle4Click);
        binding.nightStyle.setOnClickListener(this::onNightStyleClick);

        binding.moreButton.setOnClickListener(this::onMoreClick);
        binding.pageModeButton.setOnClickListener(this::showPageModeDialog);
        binding.orientationButton.setOnClickListener(this::onOrientationClick);
        binding.searchButton.setOnClickListener(this::onSearchClick);
    }

    public final void inflateLayout(Context context) {
        // With attachToRoot true, the inflated layout becomes a child of this FrameLayout.
        binding = ReadSettingBinding.inflate(LayoutInflater.from(context), this, true);
    }

    private void decreaseTextSize(View view) {
        // Text size stays within 10..60. At 10 a decrease does nothing; at 11 it shows and saves
        // 10.
        if (settings.getReadWordSize() <= 10) return;
        binding.textSizeValue.setText(String.valueOf(settings.getReadWordSize() - 1));
        settings.setReadWordSize(settings.getReadWordSize() - 1);
        SettingsProvider.save(settings);
        if (listener != null) {
            listener.onTextSizeChange();
        }
    }

    private void increaseTextSize(View view) {
        if (settings.getReadWordSize() >= 60) return;
        // The label and the setting both use the old size plus one, so they agree. For example, 60
        // is reachable from 59, but a press at 60 returns early.
        binding.textSizeValue.setText(String.valueOf(settings.getReadWordSize() + 1));
        settings.setReadWordSize(settings.getReadWordSize() + 1);
        SettingsProvider.save(settings);
        if (listener != null) {
            listener.onTextSizeChange();
        }
    }

    public void updateCompositionSelection() {
        if (selectedCompositionView != null) {
            selectedCompositionView.setSelected(false);
        }
        // Composition codes map 0 to custom, 1 to wide, 2 to loose, 3 to normal and 4 to compact.
        // Any other stored value highlights the wide button.
        switch (settings.getComposition()) {
            case 0:
                binding.compositionCustom.setSelected(true);
                selectedCompositionView = binding.compositionCustom;
                break;
            case 1:
                binding.compositionWide.setSelected(true);
                selectedCompositionView = binding.compositionWide;
                break;
            case 2:
                binding.compositionLoose.setSelected(true);
                selectedCompositionView = binding.compositionLoose;
                break;
            case 3:
                binding.compositionNormal.setSelected(true);
                selectedCompositionView = binding.compositionNormal;
                break;
            case 4:
                binding.compositionCompact.setSelected(true);
                selectedCompositionView = binding.compositionCompact;
                break;
            default:
                binding.compositionWide.setSelected(true);
                selectedCompositionView = binding.compositionWide;
                break;
        }
    }

    public void updateBackgroundImages() {
        // Each of the five style buttons gets a 50 by 50 preview of its background, taken from the
        // settings for that index.
        binding.style0.setImageDrawable(settings.getBgDrawable(0, activity, 50, 50));
        binding.style1.setImageDrawable(settings.getBgDrawable(1, activity, 50, 50));
        binding.style2.setImageDrawable(settings.getBgDrawable(2, activity, 50, 50));
        binding.style3.setImageDrawable(settings.getBgDrawable(3, activity, 50, 50));
        binding.style4.setImageDrawable(settings.getBgDrawable(4, activity, 50, 50));
    }

    public void updateStyleBorders() {
        // When the settings are not in day style, the method returns at once and leaves borders
        // and the night button as they were.
        if (!settings.isDayStyle()) {
            return;
        }
        binding.style0.setBorderColor(activity.getResources().getColor(R.color.read_menu_text));
        binding.style1.setBorderColor(activity.getResources().getColor(R.color.read_menu_text));
        binding.style2.setBorderColor(activity.getResources().getColor(R.color.read_menu_text));
        binding.style3.setBorderColor(activity.getResources().getColor(R.color.read_menu_text));
        binding.style4.setBorderColor(activity.getResources().getColor(R.color.read_menu_text));
        binding.nightStyle.setSelected(false);

        // After every border is reset to the plain color, only the current index is marked: 0 to 4
        // turn that style's border red, 5 selects the night button, and any other index leaves
        // nothing marked.
        int index = settings.getCurReadStyleIndex();
        switch (index) {
            case 0:
                binding.style0.setBorderColor(activity.getResources().getColor(R.color.sys_dialog_setting_word_red));
                break;
            case 1:
                binding.style1.setBorderColor(activity.getResources().getColor(R.color.sys_dialog_setting_word_red));
                break;
            case 2:
                binding.style2.setBorderColor(activity.getResources().getColor(R.color.sys_dialog_setting_word_red));
                break;
            case 3:
                binding.style3.setBorderColor(activity.getResources().getColor(R.color.sys_dialog_setting_word_red));
                break;
            case 4:
                binding.style4.setBorderColor(activity.getResources().getColor(R.color.sys_dialog_setting_word_red));
                break;
            case 5:
                binding.nightStyle.setSelected(true);
                break;
        }
    }

    // With toggle set, cycles normal -> simplified -> traditional -> normal and saves the choice.
    public final void applyLanguage(boolean toggle) {
        switch (settings.getLanguage()) {
            // Original text shows 簡 unselected; both converted modes show 繁 selected.
            case normal:
                binding.languageToggle.setSelected(false);
                binding.languageToggle.setText("簡");
                if (toggle) {
                    settings.setLanguage(Language.simplified);
                    ToastUtils.show("已設定文字為簡體");
                    // The recursive call with false redraws the button for the newly set language
                    // without cycling again.
                    applyLanguage(false);
                }
                break;
            case traditional:
                binding.languageToggle.setSelected(true);
                binding.languageToggle.setText("繁");
                if (toggle) {
                    settings.setLanguage(Language.normal);
                    ToastUtils.show("已取消字型轉換，當前為原始文字");
                    applyLanguage(false);
                }
                break;
            case simplified:
                binding.languageToggle.setSelected(true);
                binding.languageToggle.setText("繁");
                if (toggle) {
                    settings.setLanguage(Language.traditional);
                    ToastUtils.showShort(activity.getString(R.string.traditional_to_simplified_tip));
                    applyLanguage(false);
                }
                break;
        }
        // The new language is saved once, here, after whichever branch ran.
        if (toggle) {
            SettingsProvider.save(settings);
        }
    }

    public final void setReadStyle(int index) {
        settings.setCurReadStyleIndex(index);
        SettingsProvider.save(settings);
        // The whole panel is redrawn after saving, so borders and the night button reflect the new
        // index.
        refreshViews();
        if (listener != null) {
            listener.onReadStyleChange();
        }
    }

    /**
     * Only the composition buttons are redrawn. onTextSizeChange doubles as the relayout signal
     * for spacing changes, and it is called without a null check.
     */
    public final void applyTypesetting(float lineSpacing, float padding, int composition) {
        settings.setLineMultiplier(lineSpacing);
        settings.setParagraphSize(padding);
        settings.setComposition(composition);
        SettingsProvider.save(settings);
        updateCompositionSelection();
        listener.onTextSizeChange();
    }

    private void onStyle0Click(View view) {
        setReadStyle(0);
    }

    private void onStyle1Click(View view) {
        setReadStyle(1);
    }

    private void onStyle2Click(View view) {
        setReadStyle(2);
    }

    private void onStyle3Click(View view) {
        setReadStyle(3);
    }

    private void onStyle4Click(View view) {
        setReadStyle(4);
    }

    private void onNightStyleClick(View view) {
        // saveLayout(5) runs first. If the settings still report day style, setReadStyle(5)
        // switches the index, saves and redraws. The activity applies night mode in either case.
        settings.saveLayout(5);
        if (settings.isDayStyle()) {
            setReadStyle(5);
        }
        ((ReadActivity) activity).applyNightMode();
    }

    private void showIndentDialog(View view) {
        // The dialog opens with the stored indent preselected. The chosen position is saved as the
        // new indent.
        SingleChoiceDialog.newInstance("縮排", getResources().getStringArray(R.array.indent))
                .setSelectedIndex(settings.getIntent())
                .setOnChoiceListener(this::onIndentSelected).setNegativeButton(R.string.cancel).show();
    }

    private boolean onIndentSelected(SingleChoiceDialog dialog, CharSequence text, int which) {
        // Unlike onPageModeSelected, this does not dismiss the dialog itself.
        settings.setIntent(which);
        SettingsProvider.save(settings);
        listener.onIndentChange();
        return false;
    }

    private void showPageModeDialog(View view) {
        // Dialog positions must match both the order of R.array.page_mode and the mapping in
        // onPageModeSelected. For example, SLIDE preselects 2, and picking 2 sets SLIDE again.
        // COVER, and any mode not listed, preselect 0.
        int checked = 0;
        switch (settings.getPageMode()) {
            case SIMULATION:
                checked = 1;
                break;
            case SLIDE:
                checked = 2;
                break;
            case VERTICAL_COVER:
                checked = 3;
                break;
            case SCROLL:
                checked = 4;
                break;
            case NONE:
                checked = 5;
                break;
        }
        SingleChoiceDialog.newInstance("翻頁模式", getResources().getStringArray(R.array.page_mode))
                .setSelectedIndex(checked)
                .setOnChoiceListener(this::onPageModeSelected).setNegativeButton(R.string.cancel).show();
    }

    private boolean onPageModeSelected(SingleChoiceDialog dialog, CharSequence text, int which) {
        // A position outside 0..5 leaves the mode unchanged, but the settings are still saved and
        // the listener is still notified.
        switch (which) {
            case 0:
                settings.setPageMode(PageMode.COVER);
                break;
            case 1:
                settings.setPageMode(PageMode.SIMULATION);
                break;
            case 2:
                settings.setPageMode(PageMode.SLIDE);
                break;
            case 3:
                settings.setPageMode(PageMode.VERTICAL_COVER);
                break;
            case 4:
                settings.setPageMode(PageMode.SCROLL);
                break;
            case 5:
                settings.setPageMode(PageMode.NONE);
                break;
        }
        dialog.dismiss();
        SettingsProvider.save(settings);
        listener.onPageModeChange();
        return false;
    }

    private void onMoreClick(View view) {
        listener.onMoreClick();
    }

    private void onSearchClick(View view) {
        listener.onSearchClick();
    }

    private void onLanguageClick(View view) {
        // The language is cycled and saved before the listener is told, so the listener reads the
        // new value.
        applyLanguage(true);
        listener.onLanguageChange();
    }

    private void onCatalogClick(View view) {
        listener.onCatalogClick();
    }

    private void onSpacingCompactClick(View view) {
        // Compact uses line multiplier 0.6 and paragraph size 0.4, stored as composition code 4.
        applyTypesetting(0.6f, 0.4f, 4);
    }

    private void onSpacingNormalClick(View view) {
        applyTypesetting(1.2f, 1.1f, 3);
    }

    private void onSpacingLooseClick(View view) {
        applyTypesetting(1.8f, 1.8f, 2);
    }

    private void onSpacingWideClick(View view) {
        // Wide keeps the loose line spacing of 1.8 but lowers the paragraph size to 1.0.
        applyTypesetting(1.8f, 1.0f, 1);
    }

    private void onBookmarkClick(View view) {
        ((ReadActivity) activity).showCustomComposition();
    }

    private void onOrientationClick(View view) {
        // The flag is flipped, the label updated and the change saved before the listener handles
        // the rotation.
        settings.setHorizontalScreen(!settings.isHorizontalScreen());
        updateOrientationText();
        SettingsProvider.save(settings);
        listener.onOrientationChange();
    }

    public final void updateOrientationText() {
        // The label names the other orientation, the one a click switches to.
        if (settings.isHorizontalScreen()) {
            binding.orientationButton.setText("豎屏閱讀");
        } else {
            binding.orientationButton.setText("橫屏閱讀");
        }
    }

    public void setNavigationBarHeight(int height) {
        // Setting the params back asks for a new layout, so the new height applies.
        ViewGroup.LayoutParams params = binding.navigationBarSpace.getLayoutParams();
        params.height = height;
        binding.navigationBarSpace.setLayoutParams(params);
    }

    /**
     * Callbacks run after the menu has already changed and saved the settings, so implementations
     * should read the new values from the shared settings. onTextSizeChange is also fired for
     * spacing presets.
     */
    public interface SettingsListener {
        void onPageModeChange();

        void onTextSizeChange();

        void onIndentChange();

        void onCatalogClick();

        void onOrientationChange();

        void onMoreClick();

        void onReadStyleChange();

        void onSearchClick();

        void onLanguageChange();
    }
}
