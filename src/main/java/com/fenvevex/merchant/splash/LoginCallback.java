/*
 * Rx subscriber for the splash auto-login. A login result stores the session and the saved
 * credentials, then starts the video SDK and push registration. The version check runs on
 * completion and on error alike, so startup continues whether or not login works.
 */
package com.fenvevex.merchant.splash;

import com.cloud.api.UserSession;
import com.cloud.api.bean.LoginInfo;
import com.cloud.api.bean.UserInfo;
import com.fenvevex.merchant.common.media.VideoSdkHelper;
import com.fenvevex.merchant.common.third.jpush.JPushHelper;
import com.hikvision.common.util.SPUtils;

import rx.Subscriber;

class LoginCallback extends Subscriber {

    final SplashActivity activity;
    final String password;
    final String account;

    LoginCallback(SplashActivity activity, String password, String account) {
        this.activity = activity;
        this.password = password;
        this.account = account;
    }

    @Override
    public void onNext(Object loginInfo) {
        handleLogin((LoginInfo) loginInfo);
    }

    @Override
    public void onCompleted() {
        // Runs after the emission has been handled, so the version check starts only once
        // handleLogin has saved the session.
        activity.checkAppVersion();
    }

    @Override
    public void onError(Throwable e) {
        activity.checkAppVersion();
    }

    /**
     * The UID saved here is what SplashActivity.autoLogin reads on the next start; a nonzero value
     * makes it log in again with the stored ACT and PSD values.
     */
    public void handleLogin(LoginInfo loginInfo) {
        UserInfo userInfo = loginInfo.getUserInfo();
        userInfo.setPassword(password);
        userInfo.setUserType(2);
        UserSession.getInstance(activity.getApplicationContext()).saveLoginInfo(loginInfo);
        SPUtils.put(activity.getApplicationContext(), "UID", userInfo.getUserId());
        SPUtils.put(activity.getApplicationContext(), "ACT", account);
        SPUtils.put(activity.getApplicationContext(), "PSD", password);
        VideoSdkHelper.init(activity.getApplication(), loginInfo.getEzAppKey());
        VideoSdkHelper.setAccessToken(loginInfo.getEzToken());
        JPushHelper.resumePush(activity.getApplicationContext());
        JPushHelper.setAliasAndTags(activity.getApplicationContext(),
                userInfo.getUserId(), userInfo.getTags());
    }
}
