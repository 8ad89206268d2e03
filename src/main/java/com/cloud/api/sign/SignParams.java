/*
 * Collects the shared request parameters once, at construction; only appVersion is added, taken
 * from the package's version name.
 */
package com.cloud.api.sign;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 每个签名请求都带上的公共参数，由应用信息得出：appVersion为应用的版本名称
 */
public class SignParams {

    private final Map<String, String> params = new HashMap<>();

    public SignParams(Context context) {
        try {
            String versionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            // If the version name is null or the package lookup fails, the map stays empty and
            // requests carry no appVersion.
            if (versionName != null) {
                params.put("appVersion", versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * 公共参数
     *
     * @return 参数名到参数值的映射
     */
    public Map<String, String> getParams() {
        return params;
    }
}
