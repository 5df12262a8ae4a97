/*
 * Classifies the device by vendor and tells whether the calling process is the app's main process.
 * Each vendor check compares the brand and manufacturer cached by BuildInfo with one or more
 * names, ignoring case, so a match in either field is enough. The process check looks for the
 * current pid in the list of running app processes. When the system returns no list, it falls back
 * to the list of running services.
 */
package com.valtarex.device;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class DeviceBrandUtils {
    /**
     * Honor devices are counted as Huawei here.
     */
    public static boolean isHuawei() {
        return "huawei".equalsIgnoreCase(getBrand()) || "huawei".equalsIgnoreCase(getManufacturer()) || "honor".equalsIgnoreCase(getBrand()) || "honor".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isXiaomi() {
        return "xiaomi".equalsIgnoreCase(getBrand()) || "xiaomi".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isVivo() {
        return "vivo".equalsIgnoreCase(getBrand()) || "vivo".equalsIgnoreCase(getManufacturer());
    }

    /**
     * Realme and OnePlus, as brand or as manufacturer, also count as Oppo.
     */
    public static boolean isOppo() {
        return "oppo".equalsIgnoreCase(getBrand()) || "realme".equalsIgnoreCase(getBrand()) || "oneplus".equalsIgnoreCase(getBrand()) || "oppo".equalsIgnoreCase(getManufacturer()) || "realme".equalsIgnoreCase(getManufacturer()) || "oneplus".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isMeizu() {
        // Besides meizu in either field, one extra literal brand value is also accepted.
        return "meizu".equalsIgnoreCase(getBrand()) || "meizu".equalsIgnoreCase(getManufacturer()) || "22c4185e".equalsIgnoreCase(getBrand());
    }

    public static String getBrand() {
        return BuildInfo.getBrand();
    }

    public static String getManufacturer() {
        return BuildInfo.getManufacturer();
    }

    /**
     * Returns true only when the entry with this pid has a process name equal to the package name.
     * A process started under its own name, such as package:remote, does not match.
     */
    public static boolean isMainProcess(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = context.getPackageName();
        int myPid = android.os.Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> list = activityManager.getRunningAppProcesses();
        // With no app-process list, the answer comes from the running services instead.
        if (list == null) {
            return isServiceProcess(activityManager, packageName, myPid);
        }
        boolean isMainProcess = false;
        for (ActivityManager.RunningAppProcessInfo process : list) {
            if (process.pid == myPid && packageName.equals(process.processName)) {
                isMainProcess = true;
                break;
            }
        }
        return isMainProcess;
    }

    private static boolean isServiceProcess(ActivityManager activityManager, String packageName, int pid) {
        // Integer.MAX_VALUE asks for every running service. The result is true when any service
        // with this pid belongs to the package.
        List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(Integer.MAX_VALUE);
        if (list == null) {
            return false;
        }
        boolean isService = false;
        for (ActivityManager.RunningServiceInfo service : list) {
            if (service.pid == pid && packageName.equals(service.service.getPackageName())) {
                isService = true;
                break;
            }
        }
        return isService;
    }
}
