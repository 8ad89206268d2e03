/*
 * Delayed follow-up to a PermissionUtils status check, reaching SplashActivity through the
 * listener. The phone status always leads on to the storage check. The storage status leads to
 * initialization when granted, or to the settings dialog when denied.
 */
package com.fenvevex.merchant.splash;

import com.hikvision.common.util.PermissionUtils;

class PermissionStateRunnable implements Runnable {

    final PermissionListener listener;
    final int requestCode;
    final int grantState;

    PermissionStateRunnable(PermissionListener listener, int requestCode, int grantState) {
        this.listener = listener;
        this.requestCode = requestCode;
        this.grantState = grantState;
    }

    @Override
    public void run() {
        switch (requestCode) {
            // call phone permission
            case PermissionUtils.CODE_CALL_PHONE:
                // The phone state is not inspected; every outcome proceeds to the storage step.
                listener.activity.requestStoragePermission();
                break;
            // storage permission
            case PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE:
                // A storage state that is neither PERMISSION_DENIED nor PERMISSION_GRANTED takes
                // no action in this runnable.
                if (grantState == PermissionUtils.PERMISSION_DENIED) {
                    // denied
                    listener.activity.showPermissionDialog(PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE);
                } else if (grantState == PermissionUtils.PERMISSION_GRANTED) {
                    // granted
                    listener.activity.initAfterPermission();
                }
                break;
            default:
                break;
        }
    }
}
