/*
 * Writes messages to Android's log and appends the class, method, file and line of the code that
 * called the logger, so each entry points back to its source. Output is gated by the enabled flag,
 * which setDebug switches and init fills from the app's debuggable flag only while it is null. The
 * caller frame is stored in shared static fields and read back by formatMessage, so capture and
 * format must run as one step. The synchronized methods all lock the Logger class, which keeps
 * another thread from overwriting those fields in between. The many short helpers only pick a
 * priority and a tag (default "Log") and delegate to write.
 */
package com.zalrabex.bl.log;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class Logger {
    /**
     * Caller details from the latest capture. They are shared by all threads and stay valid only
     * under the class lock until formatMessage reads them.
     */
    private static String className;
    private static String fileName;
    private static String methodName;
    private static int lineNumber;
    /**
     * Starts as true, so logging is on until setDebug(false); isEnabled reads a null value as
     * disabled.
     */
    private static Boolean enabled = true;

    /**
     * Leaves enabled untouched unless it is null. In that case a missing ApplicationInfo or a
     * non-debuggable build turns logging off.
     */
    public static void init(Context context) {
        if (enabled == null) {
            enabled = context.getApplicationInfo() != null
                    && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }

    public static boolean isEnabled() {
        return enabled != null && enabled;
    }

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
            Logger.className = st[1].getClassName();
            Logger.fileName = st[1].getFileName();
            Logger.methodName = st[1].getMethodName();
            Logger.lineNumber = st[1].getLineNumber();
        }
    }

    public static synchronized void logError(String errorMsg) {
        if (isEnabled()) {
            // The Throwable is made here, so frame 0 is this method and frame 1 is the code that
            // called it. That holds only because captureCaller is called directly from a public
            // method.
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.e("Log", Logger.formatMessage(errorMsg));
        }
    }

    public static synchronized void logInfo(String infoMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.i("Log", Logger.formatMessage(infoMsg));
        }
    }

    public static synchronized void logDebug(String debugMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.d("Log", Logger.formatMessage(debugMsg));
        }
    }

    public static synchronized void logError(String tag, String errorMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.e(tag, Logger.formatMessage(errorMsg));
        }
    }

    public static synchronized void logInfo(String tag, String infoMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.i(tag, Logger.formatMessage(infoMsg));
        }
    }

    public static synchronized void logDebug(String tag, String debugMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.d(tag, Logger.formatMessage(debugMsg));
        }
    }

    public static synchronized void logVerbose(String tag, String verboseMsg) {
        if (isEnabled()) {
            Logger.captureCaller(new Throwable().getStackTrace());
            Log.v(tag, Logger.formatMessage(verboseMsg));
        }
    }

    /**
     * Writes the bare message with no caller details, so it needs neither a stack trace nor the
     * lock. The "" prefix turns a null message into the text "null".
     */
    public static void logInfoPlain(String infoMsg) {
        if (isEnabled()) {
            Log.i("Log", "" + infoMsg);
        }
    }

    /** Kotlin 端以字段读取；setDebug 同时打开或关闭日志输出。 */
    public static boolean isDebug = false;

    /**
     * After this call isDebug and enabled are equal. Before any call they differ, since isDebug
     * starts false and enabled starts true.
     */
    public static void setDebug(boolean debug) {
        isDebug = debug;
        enabled = debug;
    }

    // Shared body of the short logging methods below: st[0] is this method and st[1] the public
    // method, so the frame handed to captureCaller starts at that public method's caller.
    private static synchronized void write(int priority, String tag, String msg) {
        if (isEnabled()) {
            StackTraceElement[] st = new Throwable().getStackTrace();
            // For a trace [write, info, Caller.run], copyOfRange yields [info, Caller.run], and
            // captureCaller records Caller.run.
            Logger.captureCaller(java.util.Arrays.copyOfRange(st, 1, st.length));
            // Log.println takes the priority as an argument, which lets this one body serve the
            // INFO, DEBUG, WARN, ERROR and VERBOSE helpers.
            Log.println(priority, tag, Logger.formatMessage(msg));
        }
    }

    /**
     * Each helper must call write directly. An extra wrapper in between would shift the frames and
     * report the wrapper as the caller.
     */
    public static void info(String msg) {
        write(Log.INFO, "Log", msg);
    }

    public static void info(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void i(String msg) {
        write(Log.INFO, "Log", msg);
    }

    public static void i(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void infoTag(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void iTag(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void infoWithTag(String tag, String msg) {
        write(Log.INFO, tag, msg);
    }

    public static void printInfo(String msg) {
        write(Log.INFO, "Log", msg);
    }

    /**
     * The DEBUG helpers from here on differ only in name; those without a tag log under "Log".
     */
    public static void log(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void log(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debug(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void debug(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void d(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void d(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void print(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void print(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void record(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void trace(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void trace(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void printTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void debugTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void printWithTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void printTagged(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void logTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    public static void printMessage(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void printMsg(String msg) {
        write(Log.DEBUG, "Log", msg);
    }

    public static void dTag(String tag, String msg) {
        write(Log.DEBUG, tag, msg);
    }

    /**
     * WARN helpers; the tagged forms pass their tag through unchanged.
     */
    public static void warn(String msg) {
        write(Log.WARN, "Log", msg);
    }

    public static void warn(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    public static void w(String tag, String msg) {
        write(Log.WARN, tag, msg);
    }

    /**
     * ERROR helpers; like the rest, they report the caller of the helper, not write.
     */
    public static void error(String msg) {
        write(Log.ERROR, "Log", msg);
    }

    public static void error(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void e(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void errorTag(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void printTaggedError(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void printError(String msg) {
        write(Log.ERROR, "Log", msg);
    }

    public static void logErrorMessage(String msg) {
        write(Log.ERROR, "Log", msg);
    }

    public static void logErrorWithTag(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    public static void logFailure(String tag, String msg) {
        write(Log.ERROR, tag, msg);
    }

    /**
     * VERBOSE helpers end the list; the untagged form logs under "Log".
     */
    public static void verbose(String msg) {
        write(Log.VERBOSE, "Log", msg);
    }

    public static void verbose(String tag, String msg) {
        write(Log.VERBOSE, tag, msg);
    }
}
