package com.fenvevex.merchant.splash;

import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.hikvision.common.permission.OpenPermissionSettingHelper;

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
            // 0: call phone permission, 4: storage permission
            if (requestCode == 0) {
                activity.requestStoragePermission();
            } else if (requestCode == 4) {
                activity.finish();
            }
        }
    }
}
