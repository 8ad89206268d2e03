package com.hikvision.common.util;

import java.math.BigDecimal;

/**
 * 金额转换工具.
 */
public class AmountUtils {

    /**
     * 分转元, 保留两位小数. 例: 12345 -> "123.45", 0 -> "0.00".
     *
     * @param fen 金额 (分)
     * @return 金额 (元) 文本
     */
    public static String fen2yuan(int fen) {
        return new BigDecimal(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
