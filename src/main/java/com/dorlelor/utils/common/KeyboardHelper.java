package com.dorlelor.utils.common;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听: watches the activity's visible window area and reports the soft keyboard opening
 * and closing, and every change of the visible height.
 */
public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardHidden();

        /**
         * The visible window height, status bar left out.
         */
        void onHeightChanged(int visibleHeight);
    }

    private final View decor;
    private KeyboardListener listener;
    private int lastVisibleHeight;

    private KeyboardHelper(Activity activity) {
        decor = activity.getWindow().getDecorView();
        decor.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                onLayout();
            }
        });
    }

    public static KeyboardHelper with(Activity activity) {
        return new KeyboardHelper(activity);
    }

    public KeyboardHelper setListener(KeyboardListener listener) {
        this.listener = listener;
        return this;
    }

    private void onLayout() {
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.height();
        if (listener == null || visibleHeight == lastVisibleHeight) {
            return;
        }
        lastVisibleHeight = visibleHeight;
        listener.onHeightChanged(visibleHeight);
        int rootHeight = decor.getRootView().getHeight();
        int keyboardHeight = rootHeight - visible.bottom;
        if (keyboardHeight > rootHeight / 4) {
            listener.onKeyboardShown(keyboardHeight);
        } else {
            listener.onKeyboardHidden();
        }
    }
}
