/*
 * Forwards soft-keyboard hide and show requests to the billing KeyboardUtils, with one hide
 * overload that takes an Activity and one that takes a View plus a Context.
 */
package com.zalrabex.bl.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.zalrabex.billing.utils.KeyboardUtils;

/**
 * 软键盘的显示与隐藏，交给 com.zalrabex.billing.utils.KeyboardUtils。
 */
public class KeyboardUtil {

    public static void hideKeyboard(Activity activity) {
        KeyboardUtils.hideSoftInput(activity);
    }

    public static void hideKeyboard(View view, Context context) {
        KeyboardUtils.hideSoftInput(view, context);
    }

    public static void showKeyboard(View view, Context context) {
        KeyboardUtils.showSoftInput(view, context);
    }
}
