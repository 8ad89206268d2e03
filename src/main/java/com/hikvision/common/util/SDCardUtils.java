package com.hikvision.common.util;

import android.os.Environment;

import java.io.File;

/**
 * SD 卡 (外部存储) 工具.
 */
public class SDCardUtils {

    /**
     * 外部存储根目录的路径, 以分隔符结尾, 可直接拼接文件名.
     *
     * @return 如 "/storage/emulated/0/"
     */
    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }
}
