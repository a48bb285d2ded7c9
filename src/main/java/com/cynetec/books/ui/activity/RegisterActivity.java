/*
 * Reuses the login layout for registration: the register link is hidden and the login button,
 * renamed, starts registration instead. Both fields are watched and the button is enabled only
 * while the trimmed account and the password are non-empty. attemptRegister shows the loading
 * dialog, sends a UserInfo to UserManager.register and dismisses the dialog on either outcome.
 */
package com.cynetec.books.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.novel.library.R;

import io.reactivex.disposables.Disposable;

import unnamed.ApiResult;
import unnamed.BaseActivity;
import unnamed.LoadingDialog;
import unnamed.LoginBinding;
import unnamed.ResultCallback;
import unnamed.ToastUtils;
import unnamed.UserInfo;
import unnamed.UserManager;

/**
 * Creates an account on the sync server (opened from LoginActivity's register link); on success
 * the account is kept for the login screen and this screen closes.
 */
public class RegisterActivity extends BaseActivity<LoginBinding> implements TextWatcher {

    private LoadingDialog loadingDialog;

    @Override
    public void initLayout() {
        binding = LoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
    }

    @Override
    public void initExtras(Bundle bundle) {
        super.initExtras(bundle);
        // Created in initExtras, so it exists before initViews wires the button that shows it.
        loadingDialog = new LoadingDialog(this, "正在註冊", null);
    }

    @Override
    public void initViews() {
        super.initViews();
        binding.registerButton.setVisibility(View.GONE);
        binding.loginButton.setText(R.string.register_button);
        binding.loginButton.setOnClickListener(this::attemptRegister);
        binding.accountLayout.getEditText().addTextChangedListener(this);
        binding.passwordLayout.getEditText().addTextChangedListener(this);
    }

    private void attemptRegister(View v) {
        // The account is trimmed and the password is not, matching the check in afterTextChanged.
        String userName = binding.accountLayout.getEditText().getText().toString().trim();
        String password = binding.passwordLayout.getEditText().getText().toString();
        loadingDialog.show();
        UserManager.instance.register(new UserInfo(userName, password)).subscribe(new ResultCallback<ApiResult>() {
            @Override
            public void onSuccess(ApiResult t) {
                loadingDialog.dismiss();
                ToastUtils.showShort(t.getResult().toString());
                // Every reply's result is shown as a toast; only code 101 saves the account name
                // and closes the screen, other codes leave it open for another try.
                if (t.getCode() == 101) {
                    UserManager.instance.saveAccount(userName);
                    finish();
                }
            }

            @Override
            public void onError(Throwable e) {
                loadingDialog.dismiss();
                ToastUtils.showError("註冊失敗\n" + e.getLocalizedMessage());
            }

            @Override
            public void onSubscribe(Disposable d) {
                // The subscription goes to the base activity's addDisposable as soon as it starts.
                addDisposable(d);
            }
        });
    }

    @Override
    public void onToolbarReady(Toolbar toolbar) {
        super.onToolbarReady(toolbar);
        getSupportActionBar().setTitle("註冊");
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
        // An account of only spaces with password "a" keeps the button disabled, since the account
        // is trimmed before the check; spaces in the password do count.
        binding.loginButton.setEnabled(binding.accountLayout.getEditText().getText().toString().trim().length() > 0
                && binding.passwordLayout.getEditText().getText().length() > 0);
    }
}
