/*
 * Subscriber for the splash device registration: success is only logged, and an error is logged
 * with login-failure wording through logLoginFailure. Neither outcome affects navigation.
 */
package com.fenvevex.merchant.splash;

import rx.Subscriber;

class RegisterCallback extends Subscriber {

    final SplashActivity activity;

    RegisterCallback(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onNext(Object result) {
        SplashActivity.logger.info("Mobile register success");
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        activity.logLoginFailure(e);
    }
}
