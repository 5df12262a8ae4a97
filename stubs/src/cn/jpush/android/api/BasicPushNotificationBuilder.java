/*
 * Stand-in for JPush (cn.jpush.android.api), which no registry serves, written from the app's
 * calls. The look of JPush notifications: icon, flags and defaults. No push arrives here, so
 * nothing builds a notification from it.
 */
package cn.jpush.android.api;

import android.content.Context;

public class BasicPushNotificationBuilder {

    public int statusBarDrawable;
    public int notificationFlags;
    public int notificationDefaults;

    public BasicPushNotificationBuilder(Context context) {
    }
}
