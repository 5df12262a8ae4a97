package com.zalrabex.bl.base;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

/**
 * 应用级 Context 持有者，由 BaseApplication.onCreate 通过 init 设置。
 * 各字段为同一个 Application 的不同称呼，供各模块直接读取。
 */
public class AppContext {
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    @SuppressLint("StaticFieldLeak")
    public static Context mContext;
    @SuppressLint("StaticFieldLeak")
    public static Context appContext;
    public static Application instance;
    public static Application app;
    public static Application getApp;
    /** 地区选择页返回的 resultCode */
    public static final int AREA_RESULT_CODE = 101;
    /** resultCode of a screen that closes the screens that opened it as well */
    public static final int RESULT_CODE = android.app.Activity.RESULT_OK;
    /** 相机与录音权限申请结果的回调名（CallBackUtil），消息码 2 为已授权、开始录像 */
    public static final String checkPermissionTag = "CheckPermission";
    /** 应用文件夹，及其下的图片、视频文件夹名 */
    public static final String appDir = "DTCache";
    public static final String imageDir = "Picture";
    public static final String videoDir = "Video";


    public static void init(Application application) {
        context = application;
        mContext = application;
        appContext = application;
        instance = application;
        app = application;
        getApp = application;
        BaseConfig.setAppContext(application);
    }

    public static Context getContext() {
        return context;
    }
}
