/*
 * Computes MD5 digests of a UTF-8 string or of a file's contents and renders the 16-byte result as
 * 32 lowercase hex characters; both entry points create a fresh MessageDigest and share toHex.
 */
package com.hikvision.common.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要工具, 结果为小写十六进制字符串.
 */
public class MD5Utils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字符串 (UTF-8) 的 MD5.
     *
     * @param str 字符串
     * @return 32 位小写十六进制摘要
     */
    public static String getMD5(String str) {
        MessageDigest digest = newDigest();
        // Naming UTF-8 makes the same string hash the same whatever the device's default charset.
        return toHex(digest.digest(str.getBytes(Charset.forName("UTF-8"))));
    }

    /**
     * 文件内容的 MD5.
     *
     * @param file 文件
     * @return 32 位小写十六进制摘要; 读取失败时返回 null
     */
    public static String getMD5(File file) {
        MessageDigest digest = newDigest();
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            // Streams in 8 KB chunks so a large file is never loaded whole; only the len bytes
            // actually read are hashed.
            while ((len = in.read(buffer)) != -1) {
                digest.update(buffer, 0, len);
            }
            return toHex(digest.digest());
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static MessageDigest newDigest() {
        try {
            return MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Java requires every platform to provide MD5, so this is not expected to happen.
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        char[] chars = new char[bytes.length * 2];
        for (int i = 0; i < bytes.length; i++) {
            // The mask removes sign extension: byte 0xAB is -85, and -85 >> 4 is -6, which masks
            // to 10, giving 'a' and then 'b'.
            chars[i * 2] = HEX[(bytes[i] >> 4) & 0x0f];
            chars[i * 2 + 1] = HEX[bytes[i] & 0x0f];
        }
        return new String(chars);
    }
}
