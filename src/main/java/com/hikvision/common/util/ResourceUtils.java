/*
 * Reads a raw resource fully into memory and decodes it as UTF-8 text, returning null if reading
 * fails.
 */
package com.hikvision.common.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 资源工具.
 */
public class ResourceUtils {

    /**
     * 读取 res/raw 下的文本文件 (UTF-8).
     *
     * @param context 上下文
     * @param rawId   raw 资源 id
     * @return 文件内容; 读取失败时返回 null
     */
    public static String getFileFromRaw(Context context, int rawId) {
        InputStream in = null;
        try {
            in = context.getResources().openRawResource(rawId);
            // Bytes are collected before decoding so that a multibyte UTF-8 character split across
            // two 4 KB reads is not broken.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // An unknown id makes openRawResource throw Resources.NotFoundException, which reaches
            // the caller, and in stays null.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
