/*
 * Shows short text messages. Almost every method forwards the text to ToastUtils.show; showLong
 * uses ToastUtils.showLong instead, and show(int, View) builds a Toast around a custom view. The
 * warning, error and failure variants make exactly the same call as show(String), so they behave
 * the same.
 */
package com.zalrabex.bl.utils;

import android.view.View;
import android.widget.Toast;

import com.zalrabex.billing.utils.ToastUtils;
import com.zalrabex.bl.base.AppContext;

/**
 * 提示工具，显示交给 com.zalrabex.billing.utils.ToastUtils。
 */
public class ToastUtil {

    public static void show(String msg) {
        ToastUtils.show(msg);
    }

    /** 显示自定义视图的 Toast */
    public static void show(int duration, View view) {
        // Uses the application context from AppContext, so no Activity is needed; duration is
        // passed straight to Toast.setDuration, as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
        Toast toast = new Toast(AppContext.getContext());
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
    }

    public static void showToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void toast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showShort(String msg) {
        ToastUtils.show(msg);
    }

    public static void showLong(String msg) {
        ToastUtils.showLong(msg);
    }

    public static void showMessage(String msg) {
        ToastUtils.show(msg);
    }

    public static void showMessageToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showHint(String msg) {
        ToastUtils.show(msg);
    }

    public static void showTip(String msg) {
        ToastUtils.show(msg);
    }

    public static void showExitToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showSuccessToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showWarning(String msg) {
        ToastUtils.show(msg);
    }

    public static void showError(String msg) {
        ToastUtils.show(msg);
    }

    public static void showErrorToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showErrorMessage(String msg) {
        ToastUtils.show(msg);
    }

    public static void showErrorTip(String msg) {
        ToastUtils.show(msg);
    }

    public static void showFailMessage(String msg) {
        ToastUtils.show(msg);
    }

    public static void showFailToast(String msg) {
        ToastUtils.show(msg);
    }

    public static void showFailure(String msg) {
        ToastUtils.show(msg);
    }
}
