package com.dorlelor.utils;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * UiUtils' title bar binding, design-width scaling and location state under the names the pages
 * use.
 */
public class TitleBarUtils {

    /**
     * Binds left text or icon, title, right text or icon, and sizes the status bar spacer; see
     * UiUtils.bindUserItemViews.
     */
    public static void initTitleBar(TextView leftText, String leftStr, ImageView leftIcon, int leftIconRes,
                                    TextView titleText, String title, TextView rightText, String rightStr,
                                    ImageView rightIcon, int rightIconRes, View statusBar, int statusBarHeight) {
        UiUtils.bindUserItemViews(leftText, leftStr, leftIcon, leftIconRes, titleText, title, rightText, rightStr,
                rightIcon, rightIconRes, statusBar, statusBarHeight);
    }

    public static void setTitleBar(TextView leftText, String leftStr, ImageView leftIcon, int leftIconRes,
                                   TextView titleText, String title, TextView rightText, String rightStr,
                                   ImageView rightIcon, int rightIconRes, View statusBar, int statusBarHeight) {
        initTitleBar(leftText, leftStr, leftIcon, leftIconRes, titleText, title, rightText, rightStr,
                rightIcon, rightIconRes, statusBar, statusBarHeight);
    }

    public static void setupTitleBar(TextView leftText, String leftStr, ImageView leftIcon, int leftIconRes,
                                     TextView titleText, String title, TextView rightText, String rightStr,
                                     ImageView rightIcon, int rightIconRes, View statusBar, int statusBarHeight) {
        initTitleBar(leftText, leftStr, leftIcon, leftIconRes, titleText, title, rightText, rightStr,
                rightIcon, rightIconRes, statusBar, statusBarHeight);
    }

    /**
     * A size on the 750-wide design in pixels of this screen, as UiUtils.scaleWidth.
     */
    public static float dp2px(Context context, float value) {
        return UiUtils.scaleWidth(context, value);
    }

    /**
     * 0 ready, 1 location service off, 2 no permission, 3 no position stored; see
     * UiUtils.getLocationStatus.
     */
    public static int getLocationState(Context context) {
        return UiUtils.getLocationStatus(context);
    }
}
