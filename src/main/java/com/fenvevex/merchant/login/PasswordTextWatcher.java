/*
 * Applies the account watcher's rule unchanged to password edits.
 */
package com.fenvevex.merchant.login;

/**
 * 密码输入变化时，根据账号和密码是否都已填写刷新登录按钮的可用状态（与账号输入的规则相同）
 */
class PasswordTextWatcher extends AccountTextWatcher {

    PasswordTextWatcher(LoginActivity activity) {
        super(activity);
    }
}
