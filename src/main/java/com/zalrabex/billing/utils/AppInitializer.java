/*
 * Sets initState only after AppInit has written the sizes, so a same-thread reader that sees 1
 * finds them filled.
 */
package com.zalrabex.billing.utils;

import android.app.Activity;

/**
 * 第一个页面创建时调用一次：按页面的显示参数刷新 Dimens 的屏幕尺寸，并把 initState 置为 1。
 */
public class AppInitializer {

    public static void init(Activity activity) {
        AppInit.init(activity);
        Dimens.initState = 1;
    }
}
