/*
 * Stand-in for JPush (cn.jpush.android.api), which no registry serves, written from the app's
 * calls. There is no JPush server here: init registers nothing, so no registration id, message or
 * alias result ever arrives, and setAlias/deleteAlias reach nobody. The broadcast actions and
 * extras are the names the app's receiver matches. Clearing notifications is local and done with
 * the system NotificationManager.
 */
package cn.jpush.android.api;

import android.app.NotificationManager;
import android.content.Context;
import android.util.Log;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        notAvailable("init");
    }

    public static void setPushNotificationBuilder(int builderId, BasicPushNotificationBuilder builder) {
        notAvailable("setPushNotificationBuilder");
    }

    public static void setLatestNotificationNumber(Context context, int maxNum) {
        notAvailable("setLatestNotificationNumber");
    }

    public static void setAlias(Context context, int sequence, String alias) {
        notAvailable("setAlias");
    }

    public static void deleteAlias(Context context, int sequence) {
        notAvailable("deleteAlias");
    }

    public static void clearNotificationById(Context context, int notificationId) {
        notificationManager(context).cancel(notificationId);
    }

    public static void clearAllNotifications(Context context) {
        notificationManager(context).cancelAll();
    }

    private static NotificationManager notificationManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void notAvailable(String call) {
        if (debugMode) {
            Log.d(TAG, call + ": JPush is not available here, nothing was sent");
        }
    }
}
