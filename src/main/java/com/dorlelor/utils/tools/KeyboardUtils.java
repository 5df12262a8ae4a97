/*
 * Gets the InputMethodManager from the given context. It can show the keyboard for one view,
 * toggle it for whatever view has focus, or hide it by a view's window token. The overloads with
 * swapped arguments and hideKeyboard only forward to the same show and hide calls.
 */
package com.dorlelor.utils.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘: show and hide the soft keyboard for an input view.
 */
public class KeyboardUtils {

    private static InputMethodManager manager(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    public static void showSoftInput(View view, Context context) {
        // The view takes focus first, because showSoftInput acts on the view that has input focus.
        view.requestFocus();
        manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showSoftInput(Context context, View view) {
        showSoftInput(view, context);
    }

    /**
     * Shows the keyboard for whatever view has the focus.
     */
    public static void showSoftInput(Context context) {
        // The check stops toggleSoftInput from closing a keyboard that is already open. For a
        // context that is not an activity the check gives false, so the toggle always runs.
        if (isSoftInputShown(context)) {
            return;
        }
        manager(context).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
    }

    public static void hideSoftInput(View view, Context context) {
        manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Context context, View view) {
        hideSoftInput(view, context);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(view, context);
    }

    /**
     * True when the keyboard covers more than a quarter of the activity's window.
     */
    public static boolean isSoftInputShown(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        View decor = ((Activity) context).getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int height = decor.getRootView().getHeight();
        // Example: root height 2000 and visible bottom 1200 leave an 800 gap, which is more than
        // 500, so the keyboard counts as shown. A 100-pixel gap from a navigation bar stays under
        // the quarter.
        return height - visible.bottom > height / 4;
    }
}
