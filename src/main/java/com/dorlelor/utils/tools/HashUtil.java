package com.dorlelor.utils.tools;

/**
 * 文件名摘要: the 32-digit lower-case hex MD5 of the bytes.
 */
public class HashUtil {

    public static String toHex(byte[] data) {
        return com.lormerex.soundexam.util.HashUtil.hash(data);
    }
}
