/*
 * Reads the app's own version from PackageManager, launches the system installer for an APK, and
 * asks ActivityManager whether the app has a task or a foreground process. Both version lookups go
 * through one PackageInfo helper and return null if the lookup fails. The install path rewrites
 * file URIs through a FileProvider on Android 7.0 and later.
 */
package com.hikvision.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.util.List;

/**
 * 应用信息与安装工具.
 */
public class AppUtils {

    /**
     * Flag 0 requests only the basic PackageInfo, which is enough for versionCode and versionName.
     */
    private static PackageInfo getPackageInfo(Context context) throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    }

    /**
     * 当前应用的版本号.
     *
     * @param context 上下文
     * @return versionCode; 取不到时返回 null
     */
    public static Integer getVersionCode(Context context) {
        try {
            // Boxed to Integer so a failure can be signalled with null.
            return getPackageInfo(context).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 当前应用的版本名.
     *
     * @param context 上下文
     * @return versionName; 取不到时返回 null
     */
    public static String getVersionName(Context context) {
        try {
            return getPackageInfo(context).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 调起系统安装界面安装 apk. 可在 Service 或 Receiver 中调用 (加 NEW_TASK).
     * Android 7.0 及以上时 file:// 地址经 FileProvider (授权 包名 + ".provider") 转为 content:// 地址.
     *
     * @param context 上下文
     * @param apkUri  apk 地址 (file:// 或 content://)
     */
    public static void installNormal(Context context, Uri apkUri) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = apkUri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && "file".equals(apkUri.getScheme())) {
            // Needs a provider with authority packageName + ".provider" declared in the manifest,
            // with paths that cover the file; otherwise getUriForFile throws
            // IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                    new File(apkUri.getPath()));
            // The installer can read the content URI only with this grant.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 应用是否在运行: 有以本应用界面为底的任务栈.
     *
     * @param context 上下文
     * @return 是否在运行
     */
    public static boolean isAppRunning(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at up to 100 tasks; on newer Android versions this may list only the caller's own
        // tasks.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                if (task.baseActivity != null
                        && context.getPackageName().equals(task.baseActivity.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 应用是否在前台: 本应用进程的重要性为前台.
     *
     * @param context 上下文
     * @return 是否在前台
     */
    public static boolean isRunningForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Only a process named exactly as the package is checked, so processes with a
                // ":suffix" are skipped; the first match decides.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        // No matching process, or a null list, counts as not in the foreground.
        return false;
    }
}
