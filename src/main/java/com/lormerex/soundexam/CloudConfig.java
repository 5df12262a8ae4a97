/*
 * Holds upload settings as public mutable static strings that start empty, plus the application
 * context that init stores.
 */
package com.lormerex.soundexam;

import android.content.Context;

/**
 * 云存储（COS）上传的配置：存储桶、地域、临时密钥接口路径，以及测试登录用的账号。
 * 值由应用在启动时设置，未设置时为空。
 */
public class CloudConfig {
    public static Context appContext;
    public static String bucket = "";
    public static String region = "";
    public static String apiUrl = "";
    /**
     * 获取临时上传密钥的接口路径
     */
    public static String sessionToken = "";
    public static String secretId = "";
    public static String secretKey = "";

    public static void init(Context context) {
        // Stores the application context instead of the passed one, so a short-lived component is
        // not held in a static field.
        appContext = context.getApplicationContext();
    }
}
