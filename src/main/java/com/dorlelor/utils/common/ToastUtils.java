package com.dorlelor.utils.common;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.dorlelor.base.AppConfig;

/**
 * 提示工具: toasts on AppConfig.context from any thread. One toast is reused, so a new message
 * replaces the shown one; an empty message shows nothing.
 */
public class ToastUtils {

    private static Toast toast;

    private static void show(final String msg, final int duration) {
        if (TextUtils.isEmpty(msg) || AppConfig.context == null) {
            return;
        }
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    show(msg, duration);
                }
            });
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(AppConfig.context.getApplicationContext(), msg, duration);
        toast.show();
    }

    public static void show(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showShort(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLong(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    public static void showToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showMessage(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showInfo(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showTip(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showHint(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showHintToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showNotice(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showWarning(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showError(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showErrorToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showFail(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }
}
