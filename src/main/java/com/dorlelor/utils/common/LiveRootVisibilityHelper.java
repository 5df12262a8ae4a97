package com.dorlelor.utils.common;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘监听: watches the window area visible around a root view and reports when the soft
 * keyboard opens (with the height it covers) and closes.
 */
public class LiveRootVisibilityHelper {

    public interface LiveRootVisibilityListener {
        default void onKeyboardShown(int heightDiff) {
        }

        default void onKeyboardHidden() {
        }

        default void onShown(int heightDiff) {
        }

        default void onHidden() {
        }
    }

    private final View root;
    private LiveRootVisibilityListener listener;
    private Boolean shown;

    public LiveRootVisibilityHelper(View root) {
        this.root = root;
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                check();
            }
        });
    }

    public void setListener(LiveRootVisibilityListener listener) {
        this.listener = listener;
    }

    private void check() {
        Rect visible = new Rect();
        root.getWindowVisibleDisplayFrame(visible);
        int rootHeight = root.getRootView().getHeight();
        int heightDiff = rootHeight - visible.bottom;
        boolean nowShown = heightDiff > rootHeight / 4;
        if (listener == null || (shown != null && shown == nowShown)) {
            return;
        }
        shown = nowShown;
        if (nowShown) {
            listener.onKeyboardShown(heightDiff);
            listener.onShown(heightDiff);
        } else {
            listener.onKeyboardHidden();
            listener.onHidden();
        }
    }
}
