/*
 * Turns a byte array into its MD5 digest written as lowercase hex, for use in upload file names.
 */
package com.lormerex.soundexam.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 上传文件名用的摘要
 */
public class HashUtil {

    /**
     * MD5 摘要，32 位小写十六进制
     */
    public static String hash(byte[] data) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff makes the byte unsigned and %02x pads it to two digits, so -1
                // gives "ff" and 10 gives "0a"; 16 digest bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this path should not occur and is rethrown
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
