/*
 * Gathers device facts from static platform sources: the default Locale, Build fields, fixed file
 * paths, and, through reflection, a vendor class and a hidden system property that may be absent.
 * The reflective methods catch every Throwable and fall back to false or an empty string, so a
 * missing class or method yields the fallback instead of an exception.
 */
package com.zalrabex.bl.device;

import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 设备信息：系统默认语言、品牌、是否 root、是否鸿蒙系统。
 */
public class DeviceInfo {

    /** 系统默认语言，例如 "zh-CN" */
    public static String getDeviceDefaultLanguage() {
        Locale locale = Locale.getDefault();
        // Joins the language and country codes with a hyphen, so en and US give en-US.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getPhoneBrand() {
        return Build.BRAND;
    }

    /** 常见位置存在 su 时视为已 root */
    public static boolean isRoot() {
        String[] paths = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
                "/system/bin/failsafe/su", "/data/local/xbin/su", "/data/local/bin/su", "/data/local/su"};
        for (String path : paths) {
            // The first of the eight paths that exists ends the search; only existence is tested,
            // not whether the file can run.
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /** 华为系设备（鸿蒙或 EMUI） */
    public static boolean isHarmonySystem() {
        // Matches either of two manufacturer names, ignoring case, so it reports the maker rather
        // than which system is running.
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) || "HONOR".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /** 系统品牌为 harmony */
    public static boolean isHarmonyOs() {
        try {
            Class<?> buildEx = Class.forName("com.huawei.system.BuildEx");
            Method osBrand = buildEx.getMethod("getOsBrand");
            // getOsBrand is static, so the receiver passed to invoke is ignored; String.valueOf
            // turns a null result into the text null, which does not match.
            return "harmony".equalsIgnoreCase(String.valueOf(osBrand.invoke(buildEx)));
        } catch (Throwable e) {
            return false;
        }
    }

    /** 鸿蒙版本号，读取系统属性 hw_sc.build.platform.version，取不到为空字符串 */
    public static String getHarmonyVersion() {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String version = (String) get.invoke(properties, "hw_sc.build.platform.version");
            // A null property value is normalised to an empty string.
            return TextUtils.isEmpty(version) ? "" : version;
        } catch (Throwable e) {
            return "";
        }
    }
}
