package com.zalrabex.bl.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {
    private static String className;
    private static String fileName;
    private static String methodName;
    private static int lineNumber;
    private static Boolean enabled = true;

    public static void init(Context context) {
        // Only sets the debuggable flag while enabled is null; the Boolean keeps "unset" apart
        // from false.
        if (enabled == null) {
            enabled = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isEnabled() {
        // A null flag counts as disabled.
        return enabled != null && enabled;
    }

    /**
     * Returns an empty string when logging is off. Output looks like "msg\nat
     * com.a.Foo.bar(Foo.java:42)".
     */
    private static String formatMessage(String msg) {
        StringBuilder sb = new StringBuilder();
        if (isEnabled()) {
            sb.append(msg).append("\n");
            sb.append("at " + Logger.className + "." + Logger.methodName);
            sb.append("(");
            sb.append(Logger.fileName);
            sb.append(":");
            sb.append(Logger.lineNumber);
            sb.append(")");
        }
        return sb.toString();
    }

    // Records the caller of the logging method (second stack frame).
    private static void captureCaller(StackTraceElement[] st) {
        if (isEnabled()) {
            // st[0] is the logging method that built the Throwable, so st[1] is its caller.
            // Calling this one level deeper would record the wrong frame.
            Logger.className = st[1].getClassName();
            Logger.fileName = st[1].getFileName();
            Logger.methodName = st[1].getMethodName();
            Logger.lineNumber = st[1].getLineNumber();
        }
    }

    public static void logError(String errorMsg) {
        if (isEnabled()) {
            // formatMessage reads the static fields captureCaller just set, so the two calls must
            // run back to back.
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.e("Log", Logger.formatMessage(errorMsg));
        }
    }

    public static void logInfo(String infoMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.i("Log", Logger.formatMessage(infoMsg));
        }
    }

    public static void logDebug(String debugMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.d("Log", Logger.formatMessage(debugMsg));
        }
    }

    public static void logError(String tag, String errorMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.e(tag, Logger.formatMessage(errorMsg));
        }
    }

    public static void logInfo(String tag, String infoMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.i(tag, Logger.formatMessage(infoMsg));
        }
    }

    public static void logDebug(String tag, String debugMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.d(tag, Logger.formatMessage(debugMsg));
        }
    }

    public static void logVerbose(String tag, String verboseMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.v(tag, Logger.formatMessage(verboseMsg));
        }
    }

    public static void logInfoPlain(String infoMsg) {
        if (isEnabled()) {
            // No caller location here; the "" + turns a null message into "null".
            Log.i("Log", "" + infoMsg);
        }
    }
}
