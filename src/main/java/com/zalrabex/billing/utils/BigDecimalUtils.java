/*
 * Each operation parses its text operands into BigDecimal, computes exactly and rounds only once
 * at the end. It returns toPlainString text, so results never use exponent notation such as
 * "1E+3". Three-argument overloads forward to the four-argument ones with ROUND_HALF_UP, and mul
 * and multiplyScaled are further names for multiply.
 */
package com.zalrabex.billing.utils;

import java.math.BigDecimal;

/**
 * 金额计算：参数和结果都是数字文字，用 BigDecimal 计算避免浮点误差。
 * scale 为结果保留的小数位；roundingMode 为 BigDecimal.ROUND_* 取值，不传时四舍五入（ROUND_HALF_UP）。
 */
public class BigDecimalUtils {

    private static BigDecimal of(String value) {
        // trim allows surrounding blanks. A null operand throws NullPointerException and a
        // non-number throws NumberFormatException; neither is caught by any method here.
        return new BigDecimal(value.trim());
    }

    public static String add(String v1, String v2, int scale) {
        return add(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String add(String v1, String v2, int scale, int roundingMode) {
        // The sum is exact before setScale rounds it: add("1.005", "0", 2) gives "1.01".
        return of(v1).add(of(v2)).setScale(scale, roundingMode).toPlainString();
    }

    public static String subtract(String v1, String v2, int scale) {
        return subtract(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String subtract(String v1, String v2, int scale, int roundingMode) {
        return of(v1).subtract(of(v2)).setScale(scale, roundingMode).toPlainString();
    }

    public static String multiply(String v1, String v2, int scale) {
        return multiply(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String multiply(String v1, String v2, int scale, int roundingMode) {
        return of(v1).multiply(of(v2)).setScale(scale, roundingMode).toPlainString();
    }

    /**
     * mul and multiplyScaled forward unchanged to multiply with HALF_UP rounding.
     */
    public static String mul(String v1, String v2, int scale) {
        return multiply(v1, v2, scale);
    }

    public static String multiplyScaled(String v1, String v2, int scale) {
        return multiply(v1, v2, scale);
    }

    /** v1 / v2 */
    public static String divide(String v1, String v2, int scale) {
        return divide(v1, v2, scale, BigDecimal.ROUND_HALF_UP);
    }

    public static String divide(String v1, String v2, int scale, int roundingMode) {
        // Scale and rounding go into divide itself, so a non-terminating quotient such as 1/3
        // gives "0.33" at scale 2 instead of throwing. A zero divisor throws ArithmeticException.
        return of(v1).divide(of(v2), scale, roundingMode).toPlainString();
    }

    /** 保留 scale 位（四舍五入）后比较：v1 小于、等于、大于 v2 时分别为 -1、0、1 */
    public static int compareScaled(String v1, String v2, int scale) {
        // Rounding both sides first makes "1.004" and "1.0" equal at scale 2 (both 1.00), while
        // "1.005" becomes 1.01 and compares greater.
        return of(v1).setScale(scale, BigDecimal.ROUND_HALF_UP).compareTo(of(v2).setScale(scale, BigDecimal.ROUND_HALF_UP));
    }

    /** 数值相等（"1.0" 与 "1" 相等） */
    public static boolean isEqual(String v1, String v2) {
        // compareTo is used because BigDecimal.equals also compares scale.
        return of(v1).compareTo(of(v2)) == 0;
    }

    public static boolean isEqualTo(String v1, String v2) {
        return isEqual(v1, v2);
    }

    /** v1 > v2 */
    public static boolean isGreaterThan(String v1, String v2) {
        return of(v1).compareTo(of(v2)) > 0;
    }
}
