/*
 * Reports whether the active network is connected.
 */
package com.hikvision.common.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具.
 */
public class NetworkUtils {

    /**
     * 是否有已连接的网络.
     *
     * @param context 上下文
     * @return 当前活动网络已连接时为 true
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as disconnected; being connected does not
        // prove internet access.
        return info != null && info.isConnected();
    }
}
