/*
 * Storage directory paths, built by string concatenation once when the class loads. Each path ends
 * in a separator so that child names can be appended directly. Nothing here creates the
 * directories.
 */
package com.fenvevex.merchant.common.storage;

import com.hikvision.common.util.SDCardUtils;

import java.io.File;

/**
 * <p>
 * 存储路径、文件相关
 */
public class StoragePaths {

    /**
     * Concatenated directly onto the SD card path, so that path must already end with a separator.
     */
    public static final String rootDir = SDCardUtils.getSDCardPath() + "HPMerchant" + File.separator;
    public static final String upgradeDir = rootDir + "Upgrade" + File.separator;
    public static final String resourcesDir = rootDir + "Resources" + File.separator;
    public static final String avatarDir = resourcesDir + "Avatar" + File.separator;

    public static final String logDir = rootDir + "Log" + File.separator;
    public static final String crashDir = logDir + "crash" + File.separator;
}
