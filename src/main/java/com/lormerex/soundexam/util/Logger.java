/*
 * Static wrappers around android.util.Log at each level that add the calling class, method, file
 * and line to every message. The caller is found by creating a Throwable and reading the stack
 * frame above the wrapper. recordCaller writes those details into shared static fields and
 * buildLogMessage reads them, so each wrapper is synchronized on the class to keep the two steps
 * from interleaving across threads. A single enabled flag turns all output off.
 */
package com.lormerex.soundexam.util;

import android.util.Log;

public class Logger
{
    /**
     * Boxed, so the flag can be null; isEnabled treats null as disabled.
     */
    private static Boolean enabled = true;
    /**
     * These hold the caller details of the latest log call. They are overwritten on every call and
     * only meaningful between recordCaller and buildLogMessage within one synchronized method.
     */
    private static String methodName;
    private static String fileName;
    private static int lineNumber;
    private static String className;

    private static String buildLogMessage(String message)
    {
        StringBuilder stringBuilder = new StringBuilder();
        // When logging is disabled this returns an empty string. Example output: "hi\nat
        // Foo.bar(Foo.java:42)".
        if (isEnabled())
        {
            stringBuilder.append(message);
            stringBuilder.append("\n");
            stringBuilder.append("at " + className + "." + methodName);
            stringBuilder.append("(");
            stringBuilder.append(fileName);
            stringBuilder.append(":");
            stringBuilder.append(lineNumber);
            stringBuilder.append(")");
        }
        return stringBuilder.toString();
    }

    public static synchronized void debug(String message)
    {
        if (isEnabled())
        {
            // The Throwable is created inside this method, so frame 0 is this method and frame 1,
            // which recordCaller reads, is the code that called it. Calling this through another
            // helper would report the helper instead.
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.d("Log", buildLogMessage(message));
        }
    }

    public static synchronized void debug(String tag, String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.d(tag, buildLogMessage(message));
        }
    }

    public static synchronized void error(String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.e("Log", buildLogMessage(message));
        }
    }

    public static synchronized void error(String tag, String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.e(tag, buildLogMessage(message));
        }
    }

    public static synchronized void error(String tag, String message, Throwable exception)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.e(tag, buildLogMessage(message), exception);
        }
    }

    private static void recordCaller(StackTraceElement[] stackTrace)
    {
        if (isEnabled())
        {
            // getFileName can return null and getLineNumber a negative number when debug info is
            // absent; these then print as "null" or a negative line.
            StackTraceElement caller = stackTrace[1];
            className = caller.getClassName();
            fileName = caller.getFileName();
            methodName = caller.getMethodName();
            lineNumber = caller.getLineNumber();
        }
    }

    public static synchronized void info(String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.i("Log", buildLogMessage(message));
        }
    }

    public static synchronized void info(String tag, String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.i(tag, buildLogMessage(message));
        }
    }

    public static boolean isEnabled()
    {
        return (enabled != null) && (enabled);
    }

    public static void logLongMessage(String message)
    {
        // Example: a 7000-character message is logged as characters 0–3000 and 3000–6000 under
        // "TAG111" and 6000–7000 under "TAG222". A message of exactly 3000 characters is logged
        // whole under the third tag. A null message throws.
        int maxLength = 3000;

        if (message.length() > maxLength)
        {
            int startIndex = 0;
            while (startIndex < message.length())
            {
                if (startIndex + maxLength < message.length())
                {
                    // Each chunk goes through error, so the recorded caller is logLongMessage
                    // rather than its caller, and entries from other threads can appear between
                    // chunks.
                    Logger.error("TAG111", "volley:" + message.substring(startIndex, startIndex + maxLength));
                }
                else
                {
                    Logger.error("TAG222", "volley:" + message.substring(startIndex, message.length()));
                }
                startIndex += maxLength;
            }
        }
        else
        {
            Logger.error("TAG小于lenghth", "volley:" + message);
        }
    }

    /** Plain log line at debug level with the default tag. */
    public static synchronized void log(String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.d("Log", buildLogMessage(message));
        }
    }

    public static synchronized void verbose(String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.v("Log", buildLogMessage(message));
        }
    }

    public static synchronized void verbose(String tag, String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.v(tag, buildLogMessage(message));
        }
    }

    public static synchronized void warn(String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.w("Log", buildLogMessage(message));
        }
    }

    public static synchronized void warn(String tag, String message)
    {
        if (isEnabled())
        {
            StackTraceElement[] stackTrace = new Throwable().getStackTrace();
            recordCaller(stackTrace);
            Log.w(tag, buildLogMessage(message));
        }
    }
}
