/*
 * Adds one full-size status TextView to the frame; its text is the only loading or error state. A
 * tap acts only while the error text is shown: it switches back to the loading text and asks the
 * listener to reload. showError shows and raises the text, and showFinish hides it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Shows its content, or over it a loading text, or an error text that reloads when tapped
 * (setOnReloadingListener). It starts loading; showFinish shows the content.
 */
public class LoadingLayout extends FrameLayout {

    public interface OnReloadingListener {
        void onReload();
    }

    private final TextView status;

    private OnReloadingListener listener;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        status = new TextView(context);
        status.setGravity(Gravity.CENTER);
        status.setText("載入中...");
        status.setOnClickListener(v -> {
            // The displayed text tells an error from loading, so taps while loading do nothing.
            if (listener != null && "載入失敗，點擊重試".contentEquals(status.getText())) {
                status.setText("載入中...");
                listener.onReload();
            }
        });
        addView(status, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnReloadingListener(OnReloadingListener listener) {
        this.listener = listener;
    }

    public void showError() {
        status.setText("載入失敗，點擊重試");
        status.setVisibility(View.VISIBLE);
        // The status view is added in the constructor, before any children inflated into this
        // layout, so it is raised here to draw over them.
        status.bringToFront();
    }

    public void showFinish() {
        // GONE, so it takes no space and gets no taps; only showError makes it visible again.
        status.setVisibility(View.GONE);
    }
}
