package com.hikvision.common.util;

import android.content.res.Resources;

/**
 * 尺寸单位转换工具.
 */
public class DensityUtils {

    /**
     * dp 转 px (四舍五入).
     *
     * @param resources 资源
     * @param dpValue   dp 值
     * @return px 值
     */
    public static int dp2px(Resources resources, float dpValue) {
        return (int) (dpValue * resources.getDisplayMetrics().density + 0.5f);
    }

    /**
     * sp 转 px (四舍五入).
     *
     * @param resources 资源
     * @param spValue   sp 值
     * @return px 值
     */
    public static int sp2px(Resources resources, float spValue) {
        return (int) (spValue * resources.getDisplayMetrics().scaledDensity + 0.5f);
    }
}
