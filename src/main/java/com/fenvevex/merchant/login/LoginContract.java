/*
 * Declares the login screen's callbacks beyond RequestView's: empty-input error and success.
 */
package com.fenvevex.merchant.login;

import com.fenvevex.merchant.common.base.RequestView;

public interface LoginContract {
  interface LoginView extends RequestView {
    void showEmptyInputError();

    void onLoginSuccess();
  }
}
