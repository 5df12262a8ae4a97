/*
 * Hashes a byte array with the platform MD5 MessageDigest and renders the 16 digest bytes as
 * lowercase hex, two chars per byte; getMd5 and getMessageDigest only forward to md5.
 */
package com.zalrabex.billing.utils;

import java.security.MessageDigest;

/**
 * MD5 摘要，结果为 32 位小写十六进制字符串。
 */
public class Md5Utils {

    public static String md5(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0..255, so -1 prints as ff rather than a
                // sign-extended value, and %02x pads small values such as 10 to 0a.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            // Any exception thrown while getting the algorithm or digesting yields an empty string
            // instead of propagating.
            return "";
        }
    }

    public static String getMd5(byte[] data) {
        return md5(data);
    }

    public static String getMessageDigest(byte[] data) {
        return md5(data);
    }
}
