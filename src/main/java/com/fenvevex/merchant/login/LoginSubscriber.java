/*
 * Receives the login response: on success it saves the session and credentials, sets up the video
 * SDK and push, then tells the view; on error it hides loading and hands the error to the
 * presenter's shared handling. It keeps the MD5 password and account from LoginPresenter.login so
 * they can be stored once the server accepts them.
 */
package com.fenvevex.merchant.login;

import android.app.Application;

import com.cloud.api.UserSession;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;
import com.fenvevex.merchant.common.media.VideoSdkHelper;
import com.fenvevex.merchant.common.third.jpush.JPushHelper;
import com.hikvision.common.logging.Log4J;
import com.hikvision.common.util.SPUtils;

import rx.Subscriber;

class LoginSubscriber extends Subscriber<LoginInfo> {
  final LoginPresenter presenter;
  final String passwordMd5;
  final String account;
  final Application application;

  LoginSubscriber(LoginPresenter presenter, String passwordMd5, String account,
      Application application) {
    this.presenter = presenter;
    this.passwordMd5 = passwordMd5;
    this.account = account;
    this.application = application;
  }

  @Override public void onNext(LoginInfo loginInfo) {
    handleLoginInfo(loginInfo);
  }

  /**
   * Both completion and error hide loading, so the dialog goes away however the request ends.
   */
  @Override public void onCompleted() {
    presenter.getView().hideLoading();
  }

  @Override public void onError(Throwable t) {
    presenter.getView().hideLoading();
    presenter.handleError(presenter.getView(), t);
    LoginPresenter.logger.fatal(Log4J.getErrorInfoFromException(t));
  }

  public void handleLoginInfo(LoginInfo loginInfo) {
    UserInfo userInfo = loginInfo.getUserInfo();
    // The stored user record gets the MD5 hash, not the plain password, and user type 2, before
    // the session is saved.
    userInfo.setPassword(passwordMd5);
    userInfo.setUserType(2);
    // 把登陆用户信息保存起来
    UserSession.getInstance(presenter.getContext()).saveLoginInfo(loginInfo);
    // JPushReceiver reads this UID back to attach the user to incoming messages.
    SPUtils.put(presenter.getContext(), "UID", userInfo.getUserId());
    SPUtils.put(presenter.getContext(), "ACT", account);
    SPUtils.put(presenter.getContext(), "PSD", passwordMd5);

    // The SDK is initialised with the key from the response before its access token is set.
    VideoSdkHelper.init(application, loginInfo.getEzAppKey());
    // 设置token
    VideoSdkHelper.setAccessToken(loginInfo.getEzToken());

    // Push is resumed before the alias and tags are bound, undoing any earlier stopPush.
    JPushHelper.resumePush(presenter.getContext());
    JPushHelper.setAliasAndTags(presenter.getContext(), userInfo.getUserId(), userInfo.getTags());

    presenter.getView().onLoginSuccess();
  }
}
