/*
 * String and file helpers: extracting the text between two markers, taking the last path segment,
 * and testing for or deleting a local file. Null or empty input gives null, an empty string or
 * false rather than throwing.
 */
package com.zalrabex.bl.utils;

import android.text.TextUtils;

import java.io.File;

/**
 * 字符串截取与本地文件的小工具。
 */
public class BitmapLoader {

    /** str 中 open 之后、其后第一个 close 之前的部分；找不到 open 或 close 时返回 null */
    public static String substringBetween(String str, String open, String close) {
        if (str == null || open == null || close == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start == -1) {
            return null;
        }
        // The search for close starts after open, so the two markers cannot overlap. For example,
        // str a[b]c with open [ and close ] gives start 1 and end 3, and returns b.
        int end = str.indexOf(close, start + open.length());
        if (end == -1) {
            return null;
        }
        return str.substring(start + open.length(), end);
    }

    /** 路径或地址最后一个 / 之后的部分 */
    public static String getFileName(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // A path with no slash gives lastIndexOf -1, so the whole string is returned; a trailing
        // slash gives an empty name.
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public static boolean fileExists(String path) {
        // An empty or null path counts as absent without touching the file system.
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static void deleteFile(String path) {
        // Checking existence first makes a missing or empty path a no-op.
        if (fileExists(path)) {
            new File(path).delete();
        }
    }
}
