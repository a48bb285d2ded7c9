/*
 * Runs the login screen: it reads the account and password fields, keeps the login button enabled
 * only while both are non-empty, and sends the credentials through UserManager while a loading
 * dialog is shown. On result codes 102 or 109, onLoginSuccess saves the user and account, returns
 * RESULT_OK with an isLogin extra, starts a book sync and finishes. Any other code only shows the
 * server's message. Cancelling the loading dialog disposes the pending request through the stored
 * subscription.
 */
package com.cynetec.books.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;

import io.reactivex.disposables.Disposable;

import com.novel.library.R;
import com.cynetec.books.application.App;

import unnamed.ApiResult;
import unnamed.AppMain;
import unnamed.BaseActivity;
import unnamed.GsonHolder;
import unnamed.LoadingDialog;
import unnamed.LoginBinding;
import unnamed.ResultCallback;
import unnamed.TextHelper;
import unnamed.ToastUtils;
import unnamed.UrlResolver;
import unnamed.UserInfo;
import unnamed.UserManager;

public class LoginActivity extends BaseActivity<LoginBinding> implements TextWatcher {

    /**
     * Built from the typed fields on each attempt, and replaced by the server-parsed user on code
     * 109; onLoginSuccess saves whatever this holds.
     */
    private UserInfo user;
    /**
     * Latest request subscription, kept so disposeRequest can cancel it from the loading dialog.
     */
    private Disposable disposable;
    /**
     * Only created in initExtras, so attemptLogin and onDestroy rely on that having run first.
     */
    private LoadingDialog loadingDialog;

    @Override
    public void initLayout() {
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initData() {
        super.initData();
        binding.loginButton.setOnClickListener(this::attemptLogin);
        binding.inactiveButton.setOnClickListener(v -> onEmptyClick(v));
        binding.registerButton.setOnClickListener(this::openRegister);
    }

    private void attemptLogin(View v) {
        if (!UrlResolver.isNetworkAvailable()) {
            ToastUtils.showError("無網路連線！");
            return;
        }
        // Disabled so a second request cannot start while one is pending; both callbacks re-enable
        // it.
        binding.loginButton.setEnabled(false);
        String userName = binding.accountLayout.getEditText().getText().toString().trim();
        String password = binding.passwordLayout.getEditText().getText().toString();//必须是原字符串
        user = new UserInfo(userName, password);
        loadingDialog.show();
        UserManager.instance.login(user)
                .subscribe(new ResultCallback<ApiResult>() {
                    @Override
                    public void onSuccess(ApiResult t) {
                        // Code 102 keeps the locally built user, while 109 swaps it for the user
                        // parsed from the result JSON; 301 and every other code only show the
                        // result text.
                        if (t.getCode() == 102) {
                            onLoginSuccess();
                            ToastUtils.showSuccess(t.getResult().toString());
                        } else if (t.getCode() == 109) {
                            user = GsonHolder.getGson().fromJson(t.getResult().toString(), UserInfo.class);
                            onLoginSuccess();
                            ToastUtils.showSuccess("登入成功");
                        } else if (t.getCode() == 301) {
                            ToastUtils.showMessage(t.getResult().toString());
                        } else {
                            ToastUtils.showMessage(t.getResult().toString());
                        }
                        // Runs after every code, so the button and dialog are reset even when
                        // login did not succeed.
                        binding.loginButton.setEnabled(true);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showError("登入失敗\n" + e.getLocalizedMessage());

                        binding.loginButton.setEnabled(true);
                        loadingDialog.dismiss();
                        // refreshState has an empty body, so this call currently changes nothing.
                        refreshState();
                        if (App.isDebug()) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        // Registered with the base class and also stored here, so a dialog cancel
                        // can dispose just this request.
                        LoginActivity.this.disposable = disposable;
                    }
                });

    }

    private void onLoginSuccess() {
        final UserManager instance = UserManager.instance;
        // Saving the account name lets initViews prefill the account field on the next visit.
        instance.saveUser(user);
        instance.saveAccount(user.getUserName());
        //登錄成功
        Intent intent = new Intent();
        intent.putExtra("isLogin", true);
        // The calling screen receives RESULT_OK with isLogin set to true.
        setResult(RESULT_OK, intent);
        AppMain.instance.syncBooks();
        finish();
    }

    private void openRegister(View v) {
        startActivity(new Intent(this, RegisterActivity.class));
    }

    public void refreshState() {

    }

    /**
     * Stays a no-op when no request has subscribed yet, because the field is still null.
     */
    private void disposeRequest() {
        if (disposable != null) {
            disposable.dispose();
        }

    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        loadingDialog = new LoadingDialog(this, "正在登入", this::disposeRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from request code 1016 completes login the same way a successful request
        // does, using the current user field.
        if (resultCode == RESULT_OK && requestCode == 1016) {
            onLoginSuccess();
        }
    }

    @Override
    public void onDestroy() {
        // Dismissed before destruction so the dialog window does not outlive the activity.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    private static void onEmptyClick(View v) {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //点击屏幕收回键盘
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //隐藏键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(binding.accountLayout.getWindowToken(), 0);

            View view = getCurrentFocus();
            if (view != null) {
                view.clearFocus();
            }
        }
        // Returns true for every event, so this activity treats all touches reaching it as
        // handled.
        return true;
    }

    @Override
    public void initViews() {
        super.initViews();
        refreshState();
        // Prefills the last account saved by onLoginSuccess.
        String account = UserManager.instance.getAccount();
        binding.accountLayout.getEditText().setText(account);
        binding.accountLayout.getEditText().requestFocus(account.length());
        // Listeners are attached after the prefill, so setting the text does not run
        // afterTextChanged; the button state is first recomputed on the next edit.
        binding.accountLayout.getEditText().addTextChangedListener(this);
        binding.passwordLayout.getEditText().addTextChangedListener(this);
    }

    @Override
    public void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        setStatusBarColor(R.color.colorPrimary, true);
        getSupportActionBar().setTitle("登入");
    }

    @Override
    public Boolean shouldRedirect() {
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Either field triggers this check. For example, account "ab" with an empty password
        // disables the button. The password is not trimmed here, so a password of only spaces
        // still enables it.
        TextHelper.normalize(s);
        if (binding.accountLayout.getEditText().getText().toString().length() > 0 && binding.passwordLayout.getEditText().getText().toString().length() > 0) {
            binding.loginButton.setEnabled(true);
        } else {
            binding.loginButton.setEnabled(false);
        }

    }
}
