package com.talletia.zgtclive.manager;

import android.os.Handler;
import android.os.Looper;

/**
 * Shared main-thread handler of the live room: work done on other threads posts its view changes
 * here.
 */
public class ToolConfig {
    private static Handler handler;

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
