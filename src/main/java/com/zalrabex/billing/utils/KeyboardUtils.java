/*
 * Shows and hides the soft keyboard through the system InputMethodManager, and guesses from window
 * geometry whether it is showing. Hiding needs only a window token, taken either from a given view
 * or from the activity's focused view. Showing first makes a view focusable and focused, then asks
 * for the keyboard. The hideKeyboard, closeKeyboard, showKeyboard and openKeyboard methods only
 * forward to hideSoftInput and showSoftInput.
 */
package com.zalrabex.billing.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘的显示与隐藏。
 */
public class KeyboardUtils {

    /**
     * Looks up the input method service afresh on each call; nothing is cached between calls.
     */
    private static InputMethodManager imm(Context context) {
        return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    /** 隐藏当前页面获得焦点的输入框的键盘 */
    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // With no focused view, the decor view still supplies the window's token, so the hide
        // request reaches the same window instead of failing on a null view.
        if (focus == null) {
            focus = activity.getWindow().getDecorView();
        }
        // Flag 0 hides the keyboard whether it was opened explicitly or implicitly.
        imm(activity).hideSoftInputFromWindow(focus.getWindowToken(), 0);
    }

    public static void hideSoftInput(View view, Context context) {
        imm(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideKeyboard(Activity activity) {
        hideSoftInput(activity);
    }

    public static void hideKeyboard(View view, Context context) {
        hideSoftInput(view, context);
    }

    public static void closeKeyboard(View view, Context context) {
        hideSoftInput(view, context);
    }

    /** 让 view 获得焦点并弹出键盘 */
    public static void showSoftInput(View view, Context context) {
        // A view that is not focusable ignores requestFocus, and the keyboard is shown for the
        // focused view, so focusability is forced on first.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        // SHOW_IMPLICIT marks the request as not made explicitly by the user.
        imm(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboard(View view, Context context) {
        showSoftInput(view, context);
    }

    public static void openKeyboard(View view, Context context) {
        showSoftInput(view, context);
    }

    /** 页面可见区域比窗口矮出 1/4 以上时认为键盘正在显示 */
    public static boolean isSoftInputShown(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        // Compares the gap between the root height and the visible frame's bottom with a quarter
        // of the root height. With a 2000 px root and a visible bottom of 1200, the gap of 800
        // exceeds 500, so the keyboard counts as shown; a bottom of 1900 leaves 100, so it does
        // not.
        return root.getHeight() - visible.bottom > root.getHeight() / 4;
    }
}
