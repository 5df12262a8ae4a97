/*
 * Reports the current process's name, and derives from it the suffix that tells a secondary
 * process from the main one.
 */
package com.valtarex.utils;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;

/**
 * 当前进程相关的信息。
 */
public class DeviceUtils {

    /** 当前进程名，例如 "com.example" 或 "com.example:push" */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // Before Android P the name comes from /proc/self/cmdline, whose arguments are
        // NUL-separated; the loop stops at the first NUL. An empty read (-1) or any failure yields
        // "", and names longer than 256 bytes are cut.
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /** WebView 数据目录后缀：主进程为空，其它进程为 ':' 之后的进程名 */
    public static String getDataSuffix() {
        String name = getProcessName();
        int index = name == null ? -1 : name.indexOf(':');
        // "com.example:push" gives "push"; a name without ':' gives "".
        return index < 0 ? "" : name.substring(index + 1);
    }
}
