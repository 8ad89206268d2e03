package com.hikvision.common.util;

/**
 * 全角半角转换工具.
 */
public class StringCaseConverter {

    /**
     * 全角转半角 (DBC): 全角空格转为空格, 全角 ASCII 字符 (U+FF01 到 U+FF5E) 转为对应的半角字符,
     * 其他字符不变.
     *
     * @param input 文本
     * @return 转换后的文本; input 为 null 时返回 null
     */
    public static String toDBC(String input) {
        if (input == null) {
            return null;
        }
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == '\u3000') {
                c[i] = ' ';
            } else if (c[i] >= '\uFF01' && c[i] <= '\uFF5E') {
                c[i] = (char) (c[i] - 0xFEE0);
            }
        }
        return new String(c);
    }
}
