/*
 * Gives a device identifier and the phone's brand and model. getDeviceId prefers ANDROID_ID;
 * otherwise it falls back to a UUID kept in SPUtils, so the fallback stays the same across calls
 * until the app data is cleared.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 设备信息工具.
 */
public class DeviceUtils {

    /**
     * 设备标识: Settings.Secure.ANDROID_ID; 系统没有给出时, 用首次生成并保存 (SPUtils 键 "DEVICE_ID")
     * 的 UUID.
     *
     * @param context 上下文
     * @return 设备标识
     */
    public static String getDeviceId(Context context) {
        String deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(deviceId)) {
            // The stored value is checked first, so the UUID is generated only once.
            deviceId = (String) SPUtils.get(context, "DEVICE_ID", "");
            if (TextUtils.isEmpty(deviceId)) {
                // Removing the dashes leaves 32 hex characters.
                deviceId = UUID.randomUUID().toString().replace("-", "");
                SPUtils.put(context, "DEVICE_ID", deviceId);
            }
        }
        return deviceId;
    }

    /**
     * 手机品牌.
     *
     * @return Build.BRAND
     */
    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /**
     * 手机型号.
     *
     * @return Build.MODEL
     */
    public static String getPhoneModel() {
        return Build.MODEL;
    }
}
