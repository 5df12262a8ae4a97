/*
 * A lazily made single instance that reads and writes one string kept in CommonHelper under
 * "notice_check_time"; AppConfig.context must be set before either call.
 */
package com.dorlelor.utils;

import com.dorlelor.base.AppConfig;
import com.dorlelor.utils.tools.CommonHelper;

/**
 * 通知权限提示：上次确认或取消提示的时间（秒），存于 CommonHelper 的固定键下。
 */
public class NoticePrefs {

    private static NoticePrefs instance;

    private NoticePrefs() {
    }

    public static NoticePrefs getInstance() {
        if (instance == null) {
            instance = new NoticePrefs();
        }
        return instance;
    }

    public String getNoticeTime() {
        // Gives "" when no time has been stored yet.
        return CommonHelper.getInstance(AppConfig.context).getString("notice_check_time", "");
    }

    public void setNoticeTime(String time) {
        CommonHelper.getInstance(AppConfig.context).put("notice_check_time", time);
    }
}
