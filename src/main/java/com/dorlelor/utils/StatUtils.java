/*
 * Forwards page views and events to the Umeng MobclickAgent. Both event methods also write the
 * event to the local log under the tag umeng.
 */
package com.dorlelor.utils;

import android.content.Context;

import com.dorlelor.utils.common.LogUtil;
import com.umeng.analytics.MobclickAgent;

/**
 * 进行UM 统计的工具类
 */

public class StatUtils {

    /**
     * 页面开始
     */
    public static void startPage(String pageName) {
        // Umeng measures a page's duration from an onPageStart followed by an onPageEnd with the
        // same page name.
        MobclickAgent.onPageStart(pageName);
    }

    /**
     * 页面结束
     */
    public static void endPage(String pageName) {
        MobclickAgent.onPageEnd(pageName);
    }

    /**
     * 没有lable事件
     */
    public static void logEvent(Context context, String eventName) {
        MobclickAgent.onEvent(context, eventName);
        LogUtil.info("umeng", eventName);
    }

    /**
     * 有lable事件
     */
    public static void logEventWithLabel(Context context, String eventName, String eventLabel) {
        MobclickAgent.onEvent(context, eventName, eventLabel);
        LogUtil.info("umeng", eventName + " " + eventLabel);
    }


}
