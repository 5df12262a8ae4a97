/*
 * Rebuilds the text the field would hold after the edit and refuses the edit by returning an empty
 * replacement when that text breaks the rule. Empty text, "." and ".5" all pass.
 */
package com.zalrabex.billing.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只接受数字和一个小数点，小数点后最多两位。
 */
public class DecimalInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This is the old text before dstart, then the inserted range, then the old text after
        // dend. Typing "5" after "12.34" gives "12.345", which has three decimals and is refused.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        int point = -1;
        for (int i = 0; i < result.length(); i++) {
            char c = result.charAt(i);
            if (c == '.') {
                if (point >= 0) {
                    return "";
                }
                point = i;
            } else if (!Character.isDigit(c)) {
                return "";
            }
        }
        if (point >= 0 && result.length() - point - 1 > DECIMAL_DIGITS) {
            return "";
        }
        // null keeps the input unchanged
        return null;
    }
}
