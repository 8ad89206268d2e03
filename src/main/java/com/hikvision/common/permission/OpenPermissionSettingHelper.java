/*
 * Sends the user to this app's system details page, where permissions are granted, and falls back
 * to the general Settings screen.
 */
package com.hikvision.common.permission;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * 打开系统中本应用的权限设置页.
 */
public class OpenPermissionSettingHelper {

    /**
     * 打开本应用的详情设置页 (用户在此开启权限); 没有该页面时打开系统设置.
     *
     * @param activity 发起的界面
     */
    public void openPermissionSetting(Activity activity) {
        // The package: URI selects which app's details page opens.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
