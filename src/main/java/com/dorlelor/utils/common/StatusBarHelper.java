package com.dorlelor.utils.common;

import android.app.Activity;

import com.dorlelor.utils.StatusBarUtil;

/**
 * 状态栏: the page is laid out under a transparent status bar.
 */
public class StatusBarHelper {

    public static void setStatusBar(Activity activity) {
        StatusBarUtil.setTransparent(activity);
    }
}
