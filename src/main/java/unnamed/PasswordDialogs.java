/*
 * Builds a password prompt on InputDialogs' builder and checks what is typed when OK is pressed.
 * The cancel button and back or outside taps both run onCancel, once each.
 */
package unnamed;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/** The password fallback of FingerprintDialog: the password of the signed-in account. */
public class PasswordDialogs {

    /** onResult gets whether the typed password is the account's; cancelling runs onCancel. */
    public static void showPasswordDialog(Context context, FingerprintDialog.AuthResultListener onResult, Runnable onCancel) {
        EditText input = new EditText(context);
        // Masks the typed characters; the password variation only takes effect together with
        // TYPE_CLASS_TEXT.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        InputDialogs.createDialogBuilder(context)
                .setTitle("請輸入密碼")
                .setView(input)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    UserInfo user = UserManager.getCurrentUser();
                    // No signed-in user counts as a wrong password, so onResult(false) still runs.
                    boolean right = user != null && user.getPassword().equals(input.getText().toString());
                    if (!right) {
                        ToastUtils.showError("密碼錯誤");
                    }
                    // Runs after the error toast for right and wrong input alike. The dialog
                    // closes on OK either way, so a wrong entry does not ask again.
                    onResult.onResult(right);
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> onCancel.run())
                .setOnCancelListener(dialog -> onCancel.run())
                .show();
    }
}
