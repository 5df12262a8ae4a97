package com.dorlelor.utils.common;

/**
 * MD5 摘要: 32-digit lower-case hex.
 */
public class Md5Utils {

    public static String md5(byte[] data) {
        return com.lormerex.soundexam.util.HashUtil.hash(data);
    }
}
