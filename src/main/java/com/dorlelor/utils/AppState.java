package com.dorlelor.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * AppState stores data that the app might need
 *
 */
public class AppState {

    /**
     * Process-wide static state. Nothing in this class persists these values, so they are back at
     * their defaults whenever the process starts.
     */
    public static float density;
    /**
     * The activity is held weakly so it can still be collected; get() may return null.
     */
    public static WeakReference<Activity> currentActivity;
    /**
     * 聊天页是否在后台（onPause 时为 true，onResume 时为 false）
     */
    public static boolean chatPaused;

    /**
     * 广播类型
     */
    public static int broadcastType = 0;
    /**
     * 网课或者专题的id
     */
    public static int courseOrTopicId = 0;
    /**
     * 课程id
     */
    public static int courseId = 0;
    /**
     * 课节id
     */
    public static int lessonId = 0;
    /**
     * 网课id
     */
    public static int onlineCourseId = 0;
    /**
     * 打开详情是的layout类型
     */
    public static int detailLayoutType = 0;
    /**
     * 作品在榜单中的排名
     */
    public static String workRank;
    /**
     * 播放 歌词的label
     */
    public static boolean showLyricLabel = true;
    /**
     * 播放 分享的label
     */
    public static boolean showShareLabel = true;
    /**
     * 录音文件id
     */
    public static int recordFileId = 0;
    /**
     * 注册时候 是直接进入作曲还是普通用户
     */
    public static boolean registerAsComposer = false;
    /**
     * 保存up回调url
     */
    public static String uploadCallbackUrl = "";
    /**
     * 保存up回调token
     */
    public static String uploadCallbackToken = "";
    /**
     * 保存App checksum值
     */
    public static String appChecksum = "";
    /**
     * 腾讯云短视频appid
     */
    public static String tencentVideoAppId = "";
    /**
     * 腾讯云短视频极速版 licenceUrl
     */
    public static String tencentVideoLicenceUrl = "";
    /**
     * 腾讯云短视频极速版 licenceKey
     */
    public static String tencentVideoLicenceKey = "";

    /**
     * 屏幕宽高与状态栏高度 in pixels, set once by ActivityHelper.initScreenSize; globalIntA and
     * globalIntB repeat the width and height, globalIntD and statusBarStyle the status bar height.
     */
    public static int screenWidth;
    public static int screenHeight;
    public static int statusBarHeight;
    public static int globalIntA;
    public static int globalIntB;
    public static int globalIntD;
    public static int statusBarStyle;
    /**
     * 支付方式
     */
    public static int payType;
    /**
     * 外部跳转参数
     */
    public static String jumpType = "";
    public static String jumpValue = "";
    public static String jumpSecondValue = "";
    public static String jumpUrl = "";
    public static String jumpExtra = "";
    public static String jumpTag = "";
    public static String globalStringN;
    public static String globalStringO;
    public static String globalStringP;
    public static String globalStringQ;
    public static String globalStringR;
    public static String globalStringS;

    /**
     * 屏幕等比例缩放
     */
    public static float scaleValue(float value, float base, float with) {
        // Rescales value from a base length to a target length, e.g. 375 on a 750 base at 1080
        // gives 540. A base of 0 yields infinity or NaN rather than an exception.
        return value / base * with;
    }

}
