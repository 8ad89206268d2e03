/*
 * Acts on the update dialog choice. Accepting starts UpgradeService with the download URL, APK
 * file name and MD5, then finishes the splash, first jumping onward unless the update is forced.
 * Declining a forced update closes the splash; declining an optional one schedules the usual
 * 1-second jump.
 */
package com.fenvevex.merchant.splash;

import android.content.Intent;

import com.cloud.api.bean.AppUpdateInfo;
import com.fenvevex.merchant.common.dialog.ConfirmDialog;
import com.fenvevex.merchant.upgrade.UpgradeService;

class UpdateDialogListener implements ConfirmDialog.ConfirmResultListener {

    final AppUpdateInfo info;
    final SplashActivity activity;

    UpdateDialogListener(SplashActivity activity, AppUpdateInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public void onResult(boolean isYes) {
        if (isYes) {
            Intent intent = new Intent(activity, UpgradeService.class);
            intent.putExtra("download_url", info.getDownloadUrl());
            intent.putExtra("apk_name", activity.buildApkName(info));
            intent.putExtra("apk_md5", info.getApkMd5());
            activity.startService(intent);
            // With isForce equal to 1, the app does not go on to login or main while the download
            // runs; the splash simply closes.
            if (info.getIsForce() != 1) {
                // 非强制更新，跳转
                activity.jumpToNextPage();
            }
            activity.finish();
        } else {
            if (info.getIsForce() == 1) {
                activity.finish();
            } else {
                activity.scheduleJump(1000);
            }
        }
    }
}
