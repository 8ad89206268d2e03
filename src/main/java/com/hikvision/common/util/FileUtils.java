/*
 * Empties a directory depth-first, because File.delete removes a directory only once it is empty.
 */
package com.hikvision.common.util;

import java.io.File;

/**
 * 文件工具.
 */
public class FileUtils {

    /**
     * 删除目录下的所有文件和子目录, 保留目录本身.
     *
     * @param dir 目录
     */
    public static void deleteAllChildFiles(File dir) {
        File[] children = dir.listFiles();
        // listFiles gives null when dir is not a readable directory.
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteAllChildFiles(child);
            }
            child.delete();
        }
    }
}
