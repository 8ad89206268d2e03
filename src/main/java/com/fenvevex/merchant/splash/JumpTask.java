/*
 * TimerTask fired by SplashActivity.scheduleJump once its delay has passed; it moves on to the
 * next page, then finishes the splash.
 */
package com.fenvevex.merchant.splash;

import java.util.TimerTask;

class JumpTask extends TimerTask {
    final SplashActivity activity;
    JumpTask(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.jumpToNextPage();
        activity.finish();
    }
}
