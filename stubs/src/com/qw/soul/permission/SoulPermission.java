/*
 * Stand-in for SoulPermission (com.qw.soul.permission), which no registry serves, written from
 * the app's calls. A request shows no dialog: it reads each permission's state from the system
 * (ContextCompat.checkSelfPermission) and reports it to the listener. shouldRationale is false,
 * as no activity has asked. goApplicationSettings opens the app's page in the system settings and
 * calls back when an activity of the app comes to the front again.
 */
package com.qw.soul.permission;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.bean.Permissions;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;
import com.qw.soul.permission.callbcak.CheckRequestPermissionsListener;
import com.qw.soul.permission.callbcak.GoAppDetailCallBack;

import java.util.ArrayList;
import java.util.List;

public final class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermissions(Permissions permissions, CheckRequestPermissionsListener listener) {
        Context context = application();
        String[] names = permissions.getPermissionsString();
        Permission[] all = new Permission[names.length];
        List<Permission> refused = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            all[i] = describe(context, names[i]);
            if (!isGranted(context, names[i])) {
                refused.add(all[i]);
            }
        }
        if (refused.isEmpty()) {
            listener.onAllPermissionOk(all);
        } else {
            listener.onPermissionDenied(refused.toArray(new Permission[0]));
        }
    }

    public void checkAndRequestPermission(String permissionName, CheckRequestPermissionListener listener) {
        Context context = application();
        Permission permission = describe(context, permissionName);
        if (isGranted(context, permissionName)) {
            listener.onPermissionOk(permission);
        } else {
            listener.onPermissionDenied(permission);
        }
    }

    public void goApplicationSettings(final GoAppDetailCallBack callBack) {
        final Application application = application();
        final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", application.getPackageName(), null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            private boolean left;

            @Override
            public void onActivityPaused(Activity activity) {
                left = true;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                if (left) {
                    application.unregisterActivityLifecycleCallbacks(this);
                    callBack.onBackFromAppDetail(intent);
                }
            }

            @Override public void onActivityCreated(Activity a, Bundle state) { }
            @Override public void onActivityStarted(Activity a) { }
            @Override public void onActivityStopped(Activity a) { }
            @Override public void onActivitySaveInstanceState(Activity a, Bundle state) { }
            @Override public void onActivityDestroyed(Activity a) { }
        });
        application.startActivity(intent);
    }

    private static boolean isGranted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** The system's label of the permission, or the last part of its name when it has none. */
    private static Permission describe(Context context, String name) {
        String desc = name.substring(name.lastIndexOf('.') + 1);
        try {
            PackageManager pm = context.getPackageManager();
            CharSequence label = pm.getPermissionInfo(name, 0).loadLabel(pm);
            if (label != null && label.length() > 0) {
                desc = label.toString();
            }
        } catch (PackageManager.NameNotFoundException ignored) {
            // an unknown permission keeps its short name
        }
        return new Permission(name, false, desc);
    }

    /** The library needs no context from its callers: the running application is asked for. */
    private static Application application() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }
}
