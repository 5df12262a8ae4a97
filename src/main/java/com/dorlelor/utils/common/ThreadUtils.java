package com.dorlelor.utils.common;

import android.os.Handler;
import android.os.Looper;

/**
 * 线程: runs work on the main thread, at once when already there.
 */
public class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }
}
