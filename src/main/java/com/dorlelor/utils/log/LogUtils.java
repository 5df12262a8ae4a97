package com.dorlelor.utils.log;

import android.content.Context;
import android.util.Log;

import com.dorlelor.utils.common.LogUtil;

/**
 * 日志工具: init and the debug flag are LogUtil's.
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "LogUtils";

    public static void init(Context context) {
        LogUtil.init(context);
    }

    public static boolean isDebug() {
        return LogUtil.isDebug();
    }

    public static void debug(String msg) {
        if (LogUtil.isDebug()) {
            Log.d(DEFAULT_TAG, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (LogUtil.isDebug()) {
            Log.i(DEFAULT_TAG, String.valueOf(msg));
        }
    }
}
