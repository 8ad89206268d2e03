/*
 * Runs on SplashActivity's handler after the system permission-request result. A phone result,
 * whatever its outcome, chains to the storage request. A storage result starts initialization when
 * the first entry is granted and shows the settings dialog otherwise.
 */
package com.fenvevex.merchant.splash;

import android.content.pm.PackageManager;

import com.hikvision.common.util.PermissionUtils;

class PermissionResultRunnable implements Runnable {

    final SplashActivity activity;
    final int requestCode;
    final int[] grantResults;

    PermissionResultRunnable(SplashActivity activity, int requestCode, int[] grantResults) {
        this.activity = activity;
        this.requestCode = requestCode;
        this.grantResults = grantResults;
    }

    @Override
    public void run() {
        switch (requestCode) {
            // call phone permission
            case PermissionUtils.CODE_CALL_PHONE:
                activity.requestStoragePermission();
                break;
            // storage permission
            case PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE:
                // The length check covers an empty result array, which Android delivers when a
                // request is interrupted; that case goes to the dialog as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    activity.initAfterPermission();
                } else {
                    activity.showPermissionDialog(requestCode);
                }
                break;
            default:
                break;
        }
    }
}
