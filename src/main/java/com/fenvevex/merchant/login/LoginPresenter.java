/*
 * Validates the login input, hashes the password with MD5 and starts the login request, whose
 * result LoginSubscriber handles. Empty input is reported to the view before any request is made,
 * and loading is shown just before the call.
 */
package com.fenvevex.merchant.login;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.fenvevex.merchant.common.base.BasePresenter;
import com.hikvision.common.util.DeviceUtils;
import com.hikvision.common.util.MD5Utils;

import org.apache.log4j.Logger;

public class LoginPresenter extends BasePresenter<LoginContract.LoginView> {
  /**
   * Package-visible so LoginSubscriber logs its errors under this class.
   */
  static final Logger logger = Logger.getLogger(LoginPresenter.class);

  public LoginPresenter(Context context) {
    super(context);
  }

  public void login(Application application, String account, String password) {
    if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
      getView().showEmptyInputError();
      return;
    }
    String md5Pwd = MD5Utils.getMD5(password);
    getView().showLoading();
    // Besides account and hash, the request carries this device's id and a brand-plus-model string
    // joined by one space; the empty string and the two 2s are fixed values.
    addSubscription(api.loginOnMain(account, md5Pwd, "", 2, 2,
        DeviceUtils.getDeviceId(getContext()),
        DeviceUtils.getPhoneBrand() + " " + DeviceUtils.getPhoneModel())
        .subscribe(new LoginSubscriber(this, md5Pwd, account, application)));
  }

}
