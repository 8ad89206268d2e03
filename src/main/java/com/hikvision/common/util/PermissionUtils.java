package com.hikvision.common.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限工具: 按请求码检查权限, 需要时向用户申请.
 * <p>
 * 已授权或此前被拒绝 (系统建议说明理由) 时直接回调 {@link OnPermissionStateListener};
 * 否则发起申请, 结果由系统回到 Activity 的 onRequestPermissionsResult (请求码相同).
 */
public class PermissionUtils {

    /**
     * 请求码: 拨打电话
     */
    public static final int CODE_CALL_PHONE = 0;
    /**
     * 请求码: 读写外部存储
     */
    public static final int CODE_WRITE_EXTERNAL_STORAGE = 4;

    /**
     * 权限状态: 被拒绝
     */
    public static final int PERMISSION_DENIED = 1;
    /**
     * 权限状态: 已授权
     */
    public static final int PERMISSION_GRANTED = 2;

    /**
     * 权限状态回调.
     */
    public interface OnPermissionStateListener {

        /**
         * @param requestCode     请求码
         * @param permissionState {@link #PERMISSION_DENIED} 或 {@link #PERMISSION_GRANTED}
         */
        void onPermissionStateListener(int requestCode, int permissionState);
    }

    /**
     * 检查请求码对应的权限: 已授权回调 PERMISSION_GRANTED; 此前被拒绝回调 PERMISSION_DENIED;
     * 否则向用户申请, 结果回到 activity 的 onRequestPermissionsResult.
     *
     * @param activity    发起申请的界面
     * @param requestCode 请求码 ({@link #CODE_CALL_PHONE}, {@link #CODE_WRITE_EXTERNAL_STORAGE})
     * @param listener    状态回调
     */
    public static void checkPermissionStatus(Activity activity, int requestCode,
                                             OnPermissionStateListener listener) {
        String permission = getPermission(requestCode);
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            listener.onPermissionStateListener(requestCode, PERMISSION_GRANTED);
        } else if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            listener.onPermissionStateListener(requestCode, PERMISSION_DENIED);
        } else {
            ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        }
    }

    private static String getPermission(int requestCode) {
        switch (requestCode) {
            case CODE_CALL_PHONE:
                return Manifest.permission.CALL_PHONE;
            case CODE_WRITE_EXTERNAL_STORAGE:
                return Manifest.permission.WRITE_EXTERNAL_STORAGE;
            default:
                throw new IllegalArgumentException("Unknown permission request code: " + requestCode);
        }
    }
}
