package com.dorlelor.utils.tools;

import android.app.Activity;
import android.content.Context;
import android.view.View;

/**
 * 软键盘: KeyboardUtils with the activity-wide hide.
 */
public class KeyboardUtils2 extends KeyboardUtils {

    public static void showKeyboard(View view, Context context) {
        showSoftInput(view, context);
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(view, context);
    }

    /**
     * Hides the keyboard of the activity's focused view, if any.
     */
    public static void hideKeyboard(Activity activity) {
        View focus = activity.getCurrentFocus();
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), activity);
    }
}
