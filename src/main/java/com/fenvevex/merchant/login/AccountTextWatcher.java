/*
 * Keeps the login button enabled only while both the account and password fields hold at least one
 * character; each edit rereads both fields from the activity, so one class can serve either field.
 */
package com.fenvevex.merchant.login;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 账号（或密码）输入变化时，根据账号和密码是否都已填写刷新登录按钮的可用状态
 */
class AccountTextWatcher implements TextWatcher {

    final LoginActivity activity;

    AccountTextWatcher(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.loginButton.setEnabled(activity.accountEdit.length() > 0 && activity.passwordEdit.length() > 0);
    }
}
