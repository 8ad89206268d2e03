/*
 * Login screen acting as the view for LoginPresenter: it binds the account and password fields,
 * hands their text to the presenter on button click, and answers the presenter's callbacks with
 * toasts, a loading dialog or a move to the main screen. The layout is set in initData rather than
 * initView and the widgets are looked up right after it, so the fields exist only once initData
 * has run. On success it starts the main screen and finishes itself.
 */
package com.fenvevex.merchant.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.fenvevex.merchant.common.base.BaseMvpActivity;
import com.fenvevex.merchant.common.base.BasePresenter;
import com.fenvevex.merchant.main.MainActivity;
import com.hikvision.common.util.ToastUtils;
import com.hikvision.common.widget.ClearEditText;
import com.hikvision.park.merchant.R;

public class LoginActivity extends BaseMvpActivity implements LoginContract.LoginView {

  ClearEditText accountEdit;
  ClearEditText passwordEdit;
  Button loginButton;

  /**
   * Called by the base class to supply the presenter; the cast in loginButtonClick relies on this
   * returning a LoginPresenter.
   */
  @Override public BasePresenter createPresenter() {
    return createLoginPresenter();
  }

  public LoginPresenter createLoginPresenter() {
    return new LoginPresenter(this);
  }

  @Override protected void initView() {

  }

  /**
   * setContentView must run before initCtrl, since findViewById finds nothing until the layout is
   * inflated.
   */
  @Override protected void initData(Bundle savedInstanceState) {
    setContentView(R.layout.activity_login);
    initCtrl();
  }

  private void initCtrl() {
    accountEdit = (ClearEditText) findViewById(R.id.login_account_et);
    accountEdit.addTextChangedListener(new AccountTextWatcher(this));
    passwordEdit = (ClearEditText) findViewById(R.id.login_password_et);
    passwordEdit.addTextChangedListener(new PasswordTextWatcher(this));
    loginButton = (Button) findViewById(R.id.login_btn);
  }

  @Override protected boolean shouldReloadOnResume() {
    return false;
  }

  @Override protected void onDestroy() {
    super.onDestroy();
  }

  @Override public void showEmptyInputError() {
    ToastUtils.showShortToast(LoginActivity.this, R.string.input_account_password, false);
  }

  @Override public void onLoginSuccess() {
    ToastUtils.showShortToast(LoginActivity.this, R.string.login_success, true);
    Intent intent = new Intent();
    intent.setClass(LoginActivity.this, MainActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    startActivity(intent);
    // finish() removes the login screen so pressing back from the main screen does not return
    // here.
    finish();
  }

  @Override public void showLoading() {
    showLoadingDialog("", true);
  }

  @Override public void hideLoading() {
    dismissLoadingDialog();
  }

  @Override public void showUnknownError() {
    ToastUtils.showShortToast(LoginActivity.this, R.string.server_or_network_error, false);
  }

  @Override public void showNetworkError() {
    ToastUtils.showShortToast(LoginActivity.this, R.string.network_not_connected, false);
  }

  @Override public void showErrorMessage(String errorMessage) {
    ToastUtils.showShortToast(LoginActivity.this, errorMessage, false);
  }

  /**
   * Reads both fields at click time; the empty check, hashing and request all happen in the
   * presenter, and the Application is passed on for SDK setup after a successful login.
   */
  public void loginButtonClick(View view) {
    ((LoginPresenter) presenter).login(getApplication(), accountEdit.getText().toString(),
        passwordEdit.getText().toString());
  }
}
