package com.dorlelor.utils.common;

import android.util.Base64;

/**
 * Base64 编码: one line, no line breaks and '_' for '/', so the result can serve as a file name.
 */
public class EncodeUtil {

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP).replace('/', '_');
    }
}
