package com.zalrabex.billing.utils;

import android.text.TextUtils;

/**
 * 输入长度检查：非 ASCII 字符（如汉字）算 2 个单位，ASCII 字符算 1 个单位，
 * max 个字即 max * 2 个单位。超长时提示“名称不能超过 max 个字”并返回 true。
 */
public class LengthInputFilter {

    /** 按上述规则计算的长度 */
    public static int getCharLength(CharSequence text) {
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
