package com.lormerex.soundexam;

import android.content.Context;

/**
 * Session values of the sound-exam module: the login credentials used by the test screen, the
 * COS bucket for uploads and the session start time that signs requests (see
 * ApiRequests.buildHeaders). init must run before any of them is read.
 */
public class UserSession {

    /** Session start in milliseconds; 0 until init runs, so requests then use the current time. */
    public static long startTime;
    public static String loginNumber = "";
    public static String password = "";
    public static String uploadBucket = "";

    private UserSession() {
    }

    /** Records the session start and keeps the application context for later lookups. */
    public static void init(Context context) {
        if (context != null && AppContextHolder.appContext == null) {
            AppContextHolder.appContext = context.getApplicationContext();
        }
        startTime = System.currentTimeMillis();
    }
}
