/*
 * Maps each char of the displayed text through two parallel tables: the char at index i of LOWER
 * is drawn as the char at index i of UPPER, so q at index 16 shows as Q. Chars in neither table
 * pass through unchanged.
 */
package com.zalrabex.billing.utils;

import android.text.method.ReplacementTransformationMethod;

/**
 * 输入框显示时把小写字母显示为大写（输入内容本身不变）。
 */
public class UpperUtil extends ReplacementTransformationMethod {

    private static final char[] LOWER = "abcdefghijklmnopqrstuvwxyz".toCharArray();
    private static final char[] UPPER = "ABCDEFGHIJKLMNOPQRSTUVWXYZ".toCharArray();

    @Override
    protected char[] getOriginal() {
        return LOWER;
    }

    @Override
    protected char[] getReplacement() {
        return UPPER;
    }
}
