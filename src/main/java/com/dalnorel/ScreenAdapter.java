package com.dalnorel;

import android.app.Activity;
import android.os.Build;

public class ScreenAdapter {
    /**
     * 初始化屏幕参数
     */
    public static void init(Activity paramActivity) {
        // Order matters. The status bar step and the title bar step both read Constants.longSide,
        // which initScreenSize sets.
        try {
            initScreenSize(paramActivity);
            initStatusBarHeight(paramActivity);
            computeTitleBarHeight();
        } catch (Exception localException) {
            localException.printStackTrace();
        }
    }

    /**
     * 初始化屏幕尺寸和密度
     */
    private static void initScreenSize(Activity paramActivity) {
        int i = DisplayUtils.getScreenWidth(paramActivity);
        int j = DisplayUtils.getScreenHeight(paramActivity);
        // Short and long side are stored independently of the current orientation.
        if (i > j) {
            Constants.shortSide = j;
            Constants.longSide = i;
        } else {
            Constants.shortSide = i;
            Constants.longSide = j;
        }
        Constants.density = DisplayUtils.getDensity(paramActivity);

        DisplayUtils.getScaledDensity(paramActivity);
    }

    /**
     * 初始化状态栏高度
     */
    private static void initStatusBarHeight(Activity paramActivity) {
        Object localObject3;
        int i = 0;
        try {
            // Reads the status bar id through reflection. On any failure i stays 0 and the
            // status-bar constants keep their previous values.
            Class localClass = Class.forName("com.android.internal.R$dimen");
            localObject3 = localClass.newInstance();
            String str = localClass.getField("status_bar_height").get(localObject3).toString();
            int k = Integer.parseInt(str);
            i = paramActivity.getResources().getDimensionPixelSize(k);
        } catch (Exception localException1) {
        }


        if (i > 0) {
            Constants.statusBarHeight = i;
            // Below API 19 the height is recorded but the inset is forced to 0.
            if (Build.VERSION.SDK_INT < 19) {
                Constants.statusBarInset = 0;
            } else {
                Constants.statusBarInset = i;
            }
        } else {
            i = 0;
        }

        int m = Constants.longSide;
        // contentHeight changes only when longSide is positive and exceeds the status bar height.
        if ((m > 0) && (m > i)) {
            Constants.contentHeight = m - i;
        }
    }


    /**
     * 计算标题栏高度
     */
    private static void computeTitleBarHeight() {
        // Multiply before dividing to limit integer truncation. Example: 2208 gives 132, 1920
        // gives 253440 / 2208 = 114.
        int height = Constants.longSide;
        // 标题栏高度的计算公式为(132*height)/2208, height为屏幕长边
        Constants.titleBarHeight = (132 * height / 2208);
    }


}
