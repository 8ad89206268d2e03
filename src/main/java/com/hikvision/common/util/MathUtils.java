package com.hikvision.common.util;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 数值计算工具.
 */
public class MathUtils {

    /**
     * 百分比 num / total * 100, 保留一位小数并去掉末尾的 0, 不带 "%".
     * 例: getRatio(70, 100) = "70", getRatio(1, 3) = "33.3"; total 为 0 时返回 "0".
     *
     * @param num   部分
     * @param total 总数
     * @return 百分比数值文本
     */
    public static String getRatio(int num, int total) {
        if (total == 0) {
            return "0";
        }
        BigDecimal ratio = new BigDecimal(num).multiply(new BigDecimal(100))
                .divide(new BigDecimal(total), 1, RoundingMode.HALF_UP);
        return ratio.stripTrailingZeros().toPlainString();
    }
}
