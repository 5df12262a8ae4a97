/*
 * Answers connection questions from ConnectivityManager's active NetworkInfo, fetched fresh on
 * each call through activeNetwork. It also gathers device facts: IPv4 and MAC addresses from the
 * network interfaces, ANDROID_ID, OS release, locale, a root check by su file, and the package's
 * version. The interface and package lookups catch their failures and return "" or 0, and
 * getDeviceId reads AppConfig.context, which must be set first.
 */
package com.dorlelor.utils.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.dorlelor.base.AppConfig;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * 网络与设备信息: the connection state and the device facts sent with reports.
 */
public class NetworkUtils {

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager gives null, and each caller treats null as not connected.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isMobileNetwork(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Only the active network is checked, so when Wi-Fi is active this gives false even if
        // mobile data is also up.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "wifi", "mobile", another type's name, or "none".
     */
    public static String getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        // Any other connected type returns NetworkInfo's own type name.
        return info.getType() == ConnectivityManager.TYPE_MOBILE ? "mobile" : info.getTypeName();
    }

    /**
     * The first IPv4 address that is not loopback, or "".
     */
    public static String getIpAddress() {
        try {
            // Interfaces and their addresses are walked in enumeration order, and the first IPv4
            // address that is not loopback is returned, so the result depends on that order. IPv6
            // addresses are skipped.
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * The first hardware address found, as aa:bb:..., or "".
     */
    public static String getMacAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                byte[] mac = nif.getHardwareAddress();
                // Interfaces with no hardware address, such as loopback, give null or empty arrays
                // and are passed over.
                if (mac != null && mac.length > 0) {
                    StringBuilder sb = new StringBuilder();
                    for (byte b : mac) {
                        // Each byte becomes two lower-case hex digits, with a colon before every
                        // byte but the first. For example, bytes 0x0A and 0x1B give "0a:1b".
                        sb.append(sb.length() > 0 ? ":" : "").append(String.format("%02x", b));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppConfig.context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null becomes "" so callers can concatenate the result without a check.
        return id == null ? "" : id;
    }

    public static String getOsVersion(Context context) {
        return Build.VERSION.RELEASE;
    }

    /**
     * e.g. "zh-CN".
     */
    public static String getSystemLanguage() {
        Locale locale = Locale.getDefault();
        // A locale with no country leaves a trailing dash, e.g. "en-".
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    /**
     * True when an su binary is found in the usual places.
     */
    public static boolean isRooted() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/system/sd/xbin/", "/vendor/bin/"}) {
            // Only whether the file exists is checked, not whether su can run.
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    private static PackageInfo packageInfo(Context context) {
        try {
            // Flags 0 asks for no extra package data. A missing package gives null, which the two
            // version getters turn into 0 or "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }
}
