/*
 * Receives PermissionUtils status results and posts a PermissionStateRunnable 50 ms later on
 * SplashActivity's handler, so the follow-up runs after this callback has returned.
 */
package com.fenvevex.merchant.splash;

import com.hikvision.common.util.PermissionUtils;

class PermissionListener implements PermissionUtils.OnPermissionStateListener {

    final SplashActivity activity;

    PermissionListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionStateListener(int requestCode, int permissionState) {
        activity.handler.postDelayed(
                new PermissionStateRunnable(this, requestCode, permissionState), 50);
    }

}
