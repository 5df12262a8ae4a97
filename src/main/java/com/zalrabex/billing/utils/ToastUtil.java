/*
 * Forwards both methods to ToastUtils.show, so messages shown here replace, and are replaced by,
 * those from ToastUtils.
 */
package com.zalrabex.billing.utils;

/**
 * 与 ToastUtils 相同的提示，供使用这个名字的页面调用。
 */
public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.show(msg);
    }

    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }
}
