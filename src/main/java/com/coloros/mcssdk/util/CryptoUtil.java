/*
 * Decrypts text with DesUtil using a key built from a fixed string. The string is turned into
 * UTF-8 bytes, each adjacent pair of bytes is swapped, and the bytes are decoded back into a
 * string. Any exception is logged and gives an empty string, and null or empty input also gives an
 * empty string.
 */
package com.coloros.mcssdk.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class CryptoUtil {

    public static String decrypt(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        // decrypt data
        try {
            return DesUtil.decrypt(text, getKey());
        } catch (Exception e) {
            Logger.error("desDecrypt-" + e.getMessage());
        }
        return "";
    }

    private static String getKey() {
        byte[] keyBytes = toBytes("com.nearme.mcs");
        keyBytes = swapPairs(keyBytes);
        if (keyBytes != null) {
            return new String(keyBytes, Charset.forName("UTF-8"));
        }
        return "";
    }

    /**
     * @param str UTF-8格式
     * @return 字符串的byte[]数据
     */
    public static byte[] toBytes(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return str.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return new byte[0];
        }
    }

    /*
     * 两个字节为一组，调换顺序，如果是奇数，最后一位不动
     */
    public static byte[] swapPairs(byte[] aryArray) {
        // For an odd length the loop stops one short, so the last byte stays in place; for
        // example, bytes {1,2,3} become {2,1,3}. The array is changed in place and the same
        // reference is returned, so the input must not be null.
        int size = aryArray.length % 2 == 0 ? aryArray.length : aryArray.length - 1;
        for (int i = 0; i < size; i += 2) {
            byte tmp = aryArray[i];
            aryArray[i] = aryArray[i + 1];
            aryArray[i + 1] = tmp;
        }
        return aryArray;
    }
}
