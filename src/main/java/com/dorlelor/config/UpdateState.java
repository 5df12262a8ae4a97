/*
 * Plain static fields with no accessors; each starts empty or false for the process.
 */
package com.dorlelor.config;

/**
 * 应用更新状态：更新弹窗写入下载地址与取消标记，更新服务读取它们并在下载时置 isUpdating。
 */
public class UpdateState {
    public static String updateUrl = "";
    public static boolean isUpdating = false;
    public static boolean isUpdateCanceled = false;
}
