/*
 * Stand-in for XXPermissions (com.hjq.permissions), which no registry serves, written from the
 * app's calls. A request shows no dialog: it reads each permission's state from the system
 * (ContextCompat.checkSelfPermission) and reports the granted ones to onGranted and the refused
 * ones to onDenied. startPermissionActivity opens the app's page in the system settings; with a
 * page callback, the state is read again when the activity comes back to the front.
 */
package com.hjq.permissions;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public final class XXPermissions {

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String permission) {
        if (!permissions.contains(permission)) {
            permissions.add(permission);
        }
        return this;
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (isGranted(context, permission)) {
                granted.add(permission);
            } else {
                denied.add(permission);
            }
        }
        if (!granted.isEmpty()) {
            callback.onGranted(granted, denied.isEmpty());
        }
        if (!denied.isEmpty()) {
            // No dialog was shown, so the user cannot have said "don't ask again".
            callback.onDenied(denied, false);
        }
    }

    public static void startPermissionActivity(Context context, List<String> permissions) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Activity activity, List<String> permissions,
                                               OnPermissionPageCallback callback) {
        activity.getApplication().registerActivityLifecycleCallbacks(
                new SettingsPageReturn(activity, permissions, callback));
        startPermissionActivity((Context) activity, permissions);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Waits for the activity to be paused by the settings page and resumed again, once. */
    private static final class SettingsPageReturn implements Application.ActivityLifecycleCallbacks {
        private final Activity activity;
        private final List<String> permissions;
        private final OnPermissionPageCallback callback;
        private boolean left;

        SettingsPageReturn(Activity activity, List<String> permissions, OnPermissionPageCallback callback) {
            this.activity = activity;
            this.permissions = permissions;
            this.callback = callback;
        }

        @Override
        public void onActivityPaused(Activity paused) {
            if (paused == activity) {
                left = true;
            }
        }

        @Override
        public void onActivityResumed(Activity resumed) {
            if (resumed != activity || !left) {
                return;
            }
            activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            for (String permission : permissions) {
                if (!isGranted(activity, permission)) {
                    callback.onDenied();
                    return;
                }
            }
            callback.onGranted();
        }

        @Override
        public void onActivityDestroyed(Activity destroyed) {
            if (destroyed == activity) {
                activity.getApplication().unregisterActivityLifecycleCallbacks(this);
            }
        }

        @Override public void onActivityCreated(Activity a, Bundle state) { }
        @Override public void onActivityStarted(Activity a) { }
        @Override public void onActivityStopped(Activity a) { }
        @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
    }
}
