/*
 * Shows a dialog that asks for a fingerprint through FingerprintManager, reports success to an
 * AuthResultListener and reports dismissal to an optional CancelListener. Scanning runs only while
 * the fragment is resumed: onResume starts it with the cipher given to setCryptoCipher, and
 * onPause cancels it through the stored CancellationSignal. When password use is allowed, a button
 * hands off to PasswordDialogs, whose result and cancel callbacks are forwarded to the same two
 * listeners. The result listener is called without a null check, so it must be passed in.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.novel.library.R;

import javax.crypto.Cipher;

@TargetApi(23)
public class FingerprintDialog extends BaseDialogFragment {

    /**
     * Null until onCreate, so startAuthentication must not run before it.
     */
    public FingerprintManager fingerprintManager;
    public androidx.appcompat.app.AppCompatActivity activity;
    public TextView errorView;
    public CancellationSignal cancellationSignal;
    /**
     * Set by stopAuthentication so that the error the framework reports for our own cancel is
     * neither shown nor treated as a lockout.
     */
    public boolean selfCancelled;
    public CancelListener cancelListener;
    public AuthResultListener resultListener;
    /**
     * Passed to startAuthentication on every resume, so set it before the dialog is shown.
     */
    public Cipher cryptoCipher;
    /**
     * Chooses the prompt text and whether the use-password button is shown and clickable.
     */
    public boolean allowPassword;

    public FingerprintDialog(
            androidx.appcompat.app.AppCompatActivity activity,
            boolean allowPassword,
            AuthResultListener resultListener) {
        this.activity = activity;
        this.allowPassword = allowPassword;
        this.resultListener = resultListener;
    }

    private void notifyCancelListener() {
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    /**
     * Scanning is stopped before the password dialog opens, so a pending scan can't succeed behind
     * it.
     */
    private void onUsePasswordClick(View v) {
        dismiss();
        stopAuthentication();
        PasswordDialogs.showPasswordDialog(
                activity,
                result -> FingerprintDialog.this.onAuthResult(result),
                () -> FingerprintDialog.this.notifyCancelListener());
    }

    private void onCancelClick(View v) {
        dismiss();
        stopAuthentication();
        if (cancelListener != null) {
            cancelListener.cancel();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fingerprintManager = getContext().getSystemService(FingerprintManager.class);

        setStyle(STYLE_NORMAL, R.style.alertDialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fingerprint_dialog, container, false);
        errorView = (TextView) v.findViewById(R.id.error_msg);
        ((TextView) v.findViewById(R.id.verify_fingerprint))
                .setText(allowPassword ? R.string.verify_fingerprint : R.string.verify_has_fingerprint);
        TextView cancelTv = (TextView) v.findViewById(R.id.cancel);
        TextView usePwdTv = (TextView) v.findViewById(R.id.use_pwd);
        if (allowPassword) {
            usePwdTv.setVisibility(View.VISIBLE);
            usePwdTv.setOnClickListener(view -> FingerprintDialog.this.onUsePasswordClick(view));
        } else {
            usePwdTv.setVisibility(View.GONE);
        }
        cancelTv.setOnClickListener(view -> FingerprintDialog.this.onCancelClick(view));
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopAuthentication();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh authentication with a new signal starts on every resume, pairing with the cancel
        // in onPause.
        startAuthentication(cryptoCipher);
    }

    public final void startAuthentication(Cipher cipher) {
        // Cleared first so that errors from this new session are shown again after an earlier
        // stop.
        selfCancelled = false;
        cancellationSignal = new CancellationSignal();
        fingerprintManager.authenticate(new FingerprintManager.CryptoObject(cipher), cancellationSignal, 0,
                new FingerprintManager.AuthenticationCallback() {

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (!FingerprintDialog.this.selfCancelled) {
                    FingerprintDialog.this.errorView.setText(errString);
                    // Only the lockout error closes the dialog and notifies cancelListener. Any
                    // other error just leaves its text in errorView while the dialog stays open.
                    if (errMsgId == FingerprintManager.FINGERPRINT_ERROR_LOCKOUT) {
                        // The lockout message is also shown as an error toast before the dialog
                        // closes.
                        ToastUtils.showError((String) errString);
                        FingerprintDialog.this.dismiss();
                        if (FingerprintDialog.this.cancelListener != null) {
                            FingerprintDialog.this.cancelListener.cancel();
                        }
                    }
                }
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                ToastUtils.showSuccess("指紋認證成功");
                FingerprintDialog.this.resultListener.onResult(true);
                FingerprintDialog.this.dismiss();
            }

            @Override
            public void onAuthenticationFailed() {
                // A finger that does not match only updates the message; scanning continues.
                FingerprintDialog.this.errorView.setText("指紋認證失敗，請再試一次");
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                FingerprintDialog.this.errorView.setText(helpString);
            }
        }, null);
    }

    /**
     * A second call does nothing, because the signal is cleared after the first cancel.
     */
    public final void stopAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
            selfCancelled = true;
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void onAuthResult(boolean result) {
        // Results from the password dialog reach the same listener as fingerprint results.
        resultListener.onResult(result);
    }

    public void setCryptoCipher(Cipher cryptoCipher) {
        this.cryptoCipher = cryptoCipher;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface AuthResultListener {
        void onResult(boolean authenticated);
    }

    public interface CancelListener {
        void cancel();
    }
}
