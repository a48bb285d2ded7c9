package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.cynetec.books.application.App;

/**
 * Shows toasts from any thread, through the application context, and the plain message dialogs
 * that the screens open.
 */
public class ToastUtils {

    public static void showShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    /** A short toast, under the other names that the screens call it by. */
    public static void show(CharSequence text) {
        // These are the same short toast under other names.
        showShort(text);
    }

    public static void showMessage(CharSequence text) {
        showShort(text);
    }

    public static void showLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    /** A finished action; the text says what succeeded. */
    public static void showSuccess(CharSequence text) {
        // The mark is added before the text, e.g. "Saved" shows as "✔ Saved".
        show("✔ " + text, Toast.LENGTH_SHORT);
    }

    /** A failure; shown longer, so that the reason can be read. */
    public static void showError(CharSequence text) {
        // Long, unlike showSuccess, so the reason stays up long enough to read.
        show("✘ " + text, Toast.LENGTH_LONG);
    }

    private static void show(CharSequence text, int duration) {
        // Posted to the main handler, so callers on any thread can show toasts. The application
        // context does not depend on any screen being alive.
        App.getMainHandler().post(() -> Toast.makeText(App.getInstance(), text, duration).show());
    }

    /** A message with an OK button. */
    public static void showMessageDialog(Context context, String message) {
        // A null listener on OK just closes the dialog.
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
    }

    /** The text of an asset file (a policy, a disclaimer) under a title. */
    public static void showAssetPage(Context context, String title, String assetName) {
        String text = App.getInstance().readAsset(assetName);
        // A missing asset shows an empty message instead of failing.
        new AlertDialog.Builder(context).setTitle(title).setMessage(text == null ? "" : text)
            .setPositiveButton(android.R.string.ok, null).show();
    }

    /** Asks to confirm: OK runs onConfirm, Cancel runs onCancel (either may be null). */
    public static void showConfirmDialog(Context context, String title, String message, boolean cancelable,
                                         DialogInterface.OnClickListener onConfirm,
                                         DialogInterface.OnClickListener onCancel) {
        // Uses the platform's OK and Cancel strings, so the labels follow the device language.
        showChoiceDialog(context, title, message, cancelable, context.getString(android.R.string.ok),
            context.getString(android.R.string.cancel), onConfirm, onCancel);
    }

    /** Two named choices. */
    public static void showChoiceDialog(Context context, String title, String message, boolean cancelable,
                                        String positiveText, String negativeText,
                                        DialogInterface.OnClickListener onPositive,
                                        DialogInterface.OnClickListener onNegative) {
        // With cancelable false, Back and taps outside do not close the dialog; only a button
        // does.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(positiveText, onPositive).setNegativeButton(negativeText, onNegative).show();
    }

    /** Three named choices, given left to right: negative, neutral, positive. */
    public static void showDialog(Context context, String title, String message, boolean cancelable,
                                  String negativeText, String neutralText, String positiveText,
                                  DialogInterface.OnClickListener onNegative,
                                  DialogInterface.OnClickListener onNeutral,
                                  DialogInterface.OnClickListener onPositive) {
        // Each button goes where the dialog places its role; the order of the calls does not
        // change the layout.
        new AlertDialog.Builder(context).setTitle(title).setMessage(message).setCancelable(cancelable)
            .setNegativeButton(negativeText, onNegative).setNeutralButton(neutralText, onNeutral)
            .setPositiveButton(positiveText, onPositive).show();
    }

    /** What a multiple-choice list reports: one item checked or unchecked, or all at once. */
    public interface MultiChoiceListener {
        /**
         * Called for the all-items toggle; onItemChecked handles single items.
         */
        void selectAll(boolean checked);

        void onItemChecked(DialogInterface dialog, int which, boolean isChecked);
    }
}
