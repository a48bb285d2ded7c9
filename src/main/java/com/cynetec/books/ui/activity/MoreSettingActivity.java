/*
 * Builds the further-settings screen in code as a vertical list of clickable text rows placed in
 * the frame binding's container. The first row shows the stored search thread count and opens a
 * number picker; a confirmed value is written to AppConfig and the row is rewritten. The other
 * rows open ProxySettingsFragment inside a FrameActivity and the remove-ads screen.
 */
package com.cynetec.books.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.novel.library.R;

import unnamed.AppConfig;
import unnamed.BaseActivity;
import unnamed.FrameBinding;
import unnamed.InputDialogs;
import unnamed.NetworkUtil;
import unnamed.ProxySettingsFragment;

/**
 * The further settings: how many sources a search asks at once (threadNum), the proxy of the
 * sources' requests, and the remove-ads screen.
 */
public class MoreSettingActivity extends BaseActivity<FrameBinding> {

    private TextView threadNumText;

    @Override
    public void initLayout() {
        binding = FrameBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initViews() {
        super.initViews();
        LinearLayout items = new LinearLayout(this);
        items.setOrientation(LinearLayout.VERTICAL);
        // The row starts with empty text and is kept in threadNumText, so showThreadNum can fill
        // it now and rewrite it after each change; showThreadNum needs this field set before it
        // runs.
        threadNumText = addItem(items, "", v -> pickThreadNum());
        showThreadNum();
        addItem(items, "代理設定", v -> {
            FrameActivity.Builder builder = new FrameActivity.Builder(this).setTitle("代理設定");
            builder.setContent(new ProxySettingsFragment());
            builder.launch();
        });
        addItem(items, getString(R.string.remove_ad), v -> startActivity(new Intent(this, RemoveAdActivity.class)));
        binding.frameContainer.addView(items);
    }

    /**
     * Each row gets 16 dp of padding on every side, converted to pixels for this screen's density,
     * and is appended below the rows added before it.
     */
    private TextView addItem(LinearLayout items, String text, View.OnClickListener listener) {
        TextView item = new TextView(this);
        int padding = NetworkUtil.dpToPx(this, 16);
        item.setPadding(padding, padding, padding, padding);
        item.setText(text);
        item.setOnClickListener(listener);
        items.addView(item);
        return item;
    }

    private int getThreadNum() {
        // The key is the threadNum string resource; while no value is stored, 16 is returned.
        return AppConfig.getInstance().getInt(getString(R.string.threadNum), 16);
    }

    private void showThreadNum() {
        threadNumText.setText("搜尋執行緒數：" + getThreadNum());
    }

    private void pickThreadNum() {
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_number_picker, null);
        NumberPicker picker = layout.findViewById(R.id.number_picker);
        // The picker offers 1 to 32 and opens at the currently stored count.
        picker.setMinValue(1);
        picker.setMaxValue(32);
        picker.setValue(getThreadNum());
        InputDialogs.createDialogBuilder(this)
                .setTitle("搜尋執行緒數")
                .setView(layout)
                .setPositiveButton(R.string.confirm, (dialog, which) -> {
                    // Only the confirm button stores the value; cancel closes with nothing
                    // changed. The row is refreshed right after, so it shows the new count.
                    AppConfig.getInstance().putInt(getString(R.string.threadNum), picker.getValue());
                    showThreadNum();
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    public void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        getSupportActionBar().setTitle("更多設定");
    }

    @Override
    public Boolean shouldRedirect() {
        return false;
    }
}
