/*
 * Strips every non-digit character from text as it is typed or pasted.
 */
package com.zalrabex.bl.utils.videoCompress;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只接受数字的输入过滤：输入中的非数字字符被去掉。
 */
public class NumericInputFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder digits = new StringBuilder();
        boolean changed = false;
        // Scans only source[start, end), the newly inserted part, so pasting "12a3" yields "123";
        // Character.isDigit also accepts digits from other scripts, such as full-width digits.
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            if (Character.isDigit(c)) {
                digits.append(c);
            } else {
                changed = true;
            }
        }
        // null keeps the input unchanged
        return changed ? digits.toString() : null;
    }
}
