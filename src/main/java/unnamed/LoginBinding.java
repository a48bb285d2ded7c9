/*
 * Holds typed references to the six views of the login layout. bind finds each view by id in a
 * root view and keeps it in a final field. inflate inflates R.layout.login without a parent and
 * binds the result. getRoot returns the LinearLayout root.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.novel.library.R;

/**
 * Holds typed references to the views of the login layout (LoginActivity and RegisterActivity).
 */
public final class LoginBinding implements ViewBinding {
  public final LinearLayout rootView;

  public final TextInputLayout accountLayout;

  public final TextInputLayout passwordLayout;

  public final Button loginButton;

  public final TextView registerButton;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  public final View inactiveButton;

  public LoginBinding(LinearLayout rootView, TextInputLayout accountLayout,
      TextInputLayout passwordLayout, Button loginButton, TextView registerButton,
      View inactiveButton) {
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.passwordLayout = passwordLayout;
    this.loginButton = loginButton;
    this.registerButton = registerButton;
    this.inactiveButton = inactiveButton;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static LoginBinding inflate(LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container; the caller attaches it,
    // for example through setContentView.
    return bind(inflater.inflate(R.layout.login, null, false));
  }

  public static LoginBinding bind(View rootView) {
    // The root must be a LinearLayout or the cast throws; findViewById returns null for an id the
    // layout lacks, which leaves that field null.
    return new LoginBinding((LinearLayout) rootView, rootView.findViewById(R.id.account_layout),
        rootView.findViewById(R.id.password_layout), rootView.findViewById(R.id.login_button),
        rootView.findViewById(R.id.register_button), rootView.findViewById(R.id.inactive_button));
  }
}
