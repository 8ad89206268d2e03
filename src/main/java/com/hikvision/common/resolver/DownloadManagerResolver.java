/*
 * Checks whether the system download provider package is disabled, and lets the user re-enable it
 * by opening its app details page; callers use isDownloadManagerEnable to decide whether to call
 * enableDownloadManager.
 */
package com.hikvision.common.resolver;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/**
 * 系统下载管理器 (com.android.providers.downloads) 的启用状态.
 */
public class DownloadManagerResolver {

    private static final String DOWNLOAD_MANAGER_PACKAGE = "com.android.providers.downloads";

    /**
     * 下载管理器是否可用: 只有系统记录为已停用时才为 false; 找不到该应用时视为可用.
     *
     * @param context 上下文
     * @return 是否可用
     */
    public static boolean isDownloadManagerEnable(Context context) {
        int state;
        try {
            // Throws IllegalArgumentException when the package is not installed, and the catch
            // maps that to true.
            state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOAD_MANAGER_PACKAGE);
        } catch (IllegalArgumentException e) {
            return true;
        }
        // DEFAULT and ENABLED both pass; only the three disabled states give false.
        return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
    }

    /**
     * 打开下载管理器的应用详情页, 由用户启用; 没有该页面时打开应用列表.
     *
     * @param context 上下文
     */
    public static void enableDownloadManager(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", DOWNLOAD_MANAGER_PACKAGE, null));
        // NEW_TASK lets a non-Activity context, such as the application context, start the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Used when no app details screen exists.
            Intent list = new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
            list.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(list);
        }
    }
}
