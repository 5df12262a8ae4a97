/*
 * Measures text in width units: one per char below 128 and two for any other char. That measure
 * both caps what an EditText accepts while typing and checks finished text against a limit given
 * in double-width characters. filter counts the units left once the existing text, minus the range
 * being replaced, is measured, then accepts, trims or empties the incoming chars. checkLength and
 * its five aliases show a toast when the limit is passed.
 */
package com.zalrabex.billing.utils;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

/**
 * 输入长度检查：非 ASCII 字符（如汉字）算 2 个单位，ASCII 字符算 1 个单位，
 * max 个字即 max * 2 个单位。超长时提示“名称不能超过 max 个字”并返回 true。
 * 作为输入过滤器（new LengthInputFilter(max)）时，按同样的计法最多输入 max 个单位，超出的部分被截掉。
 */
public class LengthInputFilter implements InputFilter {

    private final int maxLength;

    public LengthInputFilter() {
        // With no limit, the remaining budget stays near Integer.MAX_VALUE, so ordinary input is
        // never trimmed.
        this(Integer.MAX_VALUE);
    }

    public LengthInputFilter(int maxLength) {
        this.maxLength = maxLength;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // The units of the range dstart..dend are added back because that text is being replaced.
        // For example, with max 10, dest abcdef (6) and ef selected for replacement, keep = 10 - 6
        // + 2 = 6.
        int keep = maxLength - getCharLength(dest) + getCharLength(dest.subSequence(dstart, dend));
        CharSequence input = source.subSequence(start, end);
        if (getCharLength(input) <= keep) {
            // null keeps the input unchanged
            return null;
        }
        int width = 0;
        for (int i = 0; i < input.length(); i++) {
            width += input.charAt(i) < 128 ? 1 : 2;
            if (width > keep) {
                // Cuts just before the char that overflows. With keep 6 and four double-width
                // chars, the widths run 2, 4, 6, 8, so i = 3 and the first three chars are kept.
                // When keep is 0 or less, the first char already overflows and an empty sequence
                // blocks the input.
                return input.subSequence(0, i);
            }
        }
        return input;
    }

    /** 按上述规则计算的长度 */
    public static int getCharLength(CharSequence text) {
        // Null and empty text both measure 0.
        if (TextUtils.isEmpty(text)) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    public static boolean checkLength(String name, CharSequence text, int max) {
        // max counts double-width characters, so the unit limit is max * 2. With max 5, ten ASCII
        // letters (10 units) pass, while six chars of 128 or above (12 units) fail.
        if (getCharLength(text) > max * 2) {
            ToastUtils.show(name + "不能超过" + max + "个字");
            return true;
        }
        return false;
    }

    public static boolean isInvalid(String name, CharSequence text, int max) {
        return checkLength(name, text, max);
    }

    public static boolean isOverLength(String name, CharSequence text, int max) {
        return checkLength(name, text, max);
    }

    public static boolean isTooLong(String name, CharSequence text, int max) {
        return checkLength(name, text, max);
    }

    public static boolean exceedsLength(String name, CharSequence text, int max) {
        return checkLength(name, text, max);
    }

    public static boolean exceedsLimit(String name, CharSequence text, int max) {
        return checkLength(name, text, max);
    }
}
