/*
 * Reads the display metrics from the activity's resources and copies the density, pixel width and
 * height, and status bar height into static AppState fields. Code that reads those fields sees
 * zeros until init or initScreenSize has run.
 */
package com.dorlelor.utils.tools;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.dorlelor.utils.AppState;
import com.dorlelor.utils.common.ScreenUtils;

/**
 * Measures the screen from the first activity and keeps the sizes in AppState.
 */
public class ActivityHelper {

    public static void init(Activity activity) {
        initScreenSize(activity);
    }

    public static void initScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        AppState.density = metrics.density;
        AppState.screenWidth = metrics.widthPixels;
        AppState.screenHeight = metrics.heightPixels;
        // Each size is stored in more than one AppState field, and a later call overwrites every
        // copy.
        AppState.globalIntA = AppState.screenWidth;
        AppState.globalIntB = AppState.screenHeight;
        AppState.statusBarHeight = ScreenUtils.getStatusBarHeight(activity);
        AppState.globalIntD = AppState.statusBarHeight;
        AppState.statusBarStyle = AppState.statusBarHeight;
    }
}
