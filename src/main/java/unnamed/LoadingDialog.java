package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A spinner with a message while a request runs. Cancelling it (back key, outside touch) runs
 * onCancel, which stops the request.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, String message, Runnable onCancel) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // 16 dp in pixels, used around the layout and between spinner and text.
        int padding = NetworkUtil.dpToPx(context, 16);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setPadding(padding, 0, 0, 0);
        layout.addView(text);
        setContentView(layout);
        setCancelable(true);
        // Runs on cancel only (back key, outside touch), not on dismiss().
        setOnCancelListener(d -> {
            if (onCancel != null) onCancel.run();
        });
    }
}
