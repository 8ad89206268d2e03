/*
 * Supplies the random sr value and the MD5 signature for request parameters.
 */
package com.cloud.api.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名工具
 */
public final class SignUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    private SignUtils() {
    }

    /**
     * 生成随机数sr
     *
     * @return 非负随机数
     */
    public static int getSr() {
        // nextInt with this bound returns 0 to Integer.MAX_VALUE - 1, so sr is never negative.
        return RANDOM.nextInt(Integer.MAX_VALUE);
    }

    /**
     * 计算签名：除sign外的参数按名称排序，以name=value用&连接，取UTF-8字节的MD5，小写十六进制
     *
     * @param params 参数(值已URL解码)
     * @return 签名
     * @throws NoSuchAlgorithmException 不支持MD5
     */
    public static String sign(Map<String, String> params) throws NoSuchAlgorithmException {
        StringBuilder content = new StringBuilder();
        // Copying into a TreeMap sorts keys in String order, so insertion order does not matter;
        // {b=2, a=1, sign=x} gives the content a=1&b=2.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if ("sign".equals(entry.getKey())) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        byte[] digest = MessageDigest.getInstance("MD5")
                .digest(content.toString().getBytes(StandardCharsets.UTF_8));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff reads the byte as unsigned, so -1 becomes ff; each byte gives
            // exactly two digits, 32 in all.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
