package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

/** Dialogs that ask for a line of text. */
public class InputDialogs {

    /** Told the text of the input each time it changes, starting with the text it opens with. */
    public interface InputCallback {
        void onTextEntered(String text);
    }

    public static AlertDialog.Builder createDialogBuilder(Context context) {
        return new AlertDialog.Builder(context);
    }

    /**
     * An input of at most maxLength characters that opens with text (hint when empty); OK runs
     * onConfirm, which dismisses the dialog itself.
     */
    public static AlertDialog showInputDialog(Context context, String title, String hint, String text,
                                              boolean cancelable, int maxLength, InputCallback callback,
                                              DialogInterface.OnClickListener onConfirm) {
        EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint(hint);
        // Filters also apply to setText, so opening text longer than maxLength is cut.
        input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        // Registered before setText, so the callback also receives the opening text.
        input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit fires this, not only the final text; a null callback is allowed.
                if (callback != null) callback.onTextEntered(s.toString());
            }
        });
        input.setText(text);
        // The negative button passes null and only dismisses. show() returns the dialog already on
        // screen.
        return createDialogBuilder(context).setTitle(title).setView(input).setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok, onConfirm)
            .setNegativeButton(android.R.string.cancel, null).show();
    }
}
