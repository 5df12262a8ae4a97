/*
 * Forwards events to StatUtils with the shared AppConfig.context.
 */
package com.analytics.tracking.sdk;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.StatUtils;

/**
 * 统计上报入口：事件交给友盟统计（StatUtils）
 */
public class AlsAnalytics {

    /**
     * 只有标签的事件
     */
    public static void onEvent(String label) {
        StatUtils.logEvent(AppConfig.context, label);
    }

    /**
     * 页面_操作 作为事件名，标签作为事件标签
     */
    public static void onEvent(String category, String action, String label) {
        // Category home with action click gives the event name home_click.
        StatUtils.logEventWithLabel(AppConfig.context, category + "_" + action, label);
    }
}
