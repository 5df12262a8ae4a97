package com.dorlelor.utils.tools;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 剪贴板口令解码: the payload is Base64 of the UTF-8 JSON text.
 */
public class DecodeUtil {

    public static String decode(String text) {
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
