/*
 * Handles the answer to SplashActivity's permission dialog. Confirming opens the system permission
 * settings. Declining moves on from the phone request to the storage request, or, for storage,
 * closes the splash screen.
 */
package com.fenvevex.merchant.splash;

import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.hikvision.common.permission.OpenPermissionSettingHelper;
import com.hikvision.common.util.PermissionUtils;

class PermissionDialogListener implements ConfirmDialog.ConfirmResultListener {

    final SplashActivity activity;
    final int requestCode;

    PermissionDialogListener(SplashActivity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override
    public void onResult(boolean isYes) {
        if (isYes) {
            OpenPermissionSettingHelper ophelper = new OpenPermissionSettingHelper();
            ophelper.openPermissionSetting(activity);
        } else {
            // Declining phone permission still lets startup continue to storage, but declining
            // storage finishes the activity, since initAfterPermission waits on that grant.
            if (requestCode == PermissionUtils.CODE_CALL_PHONE) {
                activity.requestStoragePermission();
            } else if (requestCode == PermissionUtils.CODE_WRITE_EXTERNAL_STORAGE) {
                activity.finish();
            }
        }
    }
}
