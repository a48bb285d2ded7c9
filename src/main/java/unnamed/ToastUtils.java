package unnamed;

import android.widget.Toast;

import com.cynetec.books.application.App;

/**
 * Shows toasts from any thread, through the application context.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        App.getMainHandler().post(() -> Toast.makeText(App.getInstance(), text, duration).show());
    }
}
