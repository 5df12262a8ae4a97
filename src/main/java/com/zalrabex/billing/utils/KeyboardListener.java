/*
 * Each instance registers itself on the Activity's decor view as a global layout listener. On each
 * layout pass where the visible frame height changes, it derives the keyboard height and fires the
 * matching callbacks on the one listener it holds. The listener must be set before changes occur,
 * because changes seen without one are dropped. release unregisters the instance.
 */
package com.zalrabex.billing.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听页面软键盘的弹出、收起和高度变化。
 * 根视图可见区域比根视图矮出屏幕高度的 1/4 以上时认为键盘弹出，差值即键盘高度。
 * 回调接口的各个方法都有空的默认实现，使用方只需覆盖关心的那几个；同一事件的各个方法名都会被调用。
 */
public class KeyboardListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangeListener {
        default void onKeyboardShown(int height) {
        }

        default void onKeyboardShow(int height) {
        }

        default void onSoftKeyBoardOpen(int height) {
        }

        default void onKeyboardHidden() {
        }

        default void onKeyboardHide() {
        }

        default void onSoftKeyBoardClose() {
        }

        default void onKeyboardHeightChanged(int height) {
        }

        default void onKeyboardHeightChange(int height) {
        }

        default void onKeyboardChanged(int height) {
        }

        default void onKeyboardChange(int height) {
        }

        default void onKeyboardHeight(int height) {
        }

        /** 可见区域高度变化 */
        default void onUsableHeightChanged(int usableHeight) {
        }
    }

    /**
     * These sub-interfaces add nothing, so any of them can be passed wherever an
     * OnKeyboardChangeListener is accepted.
     */
    public interface OnKeyboardStateListener extends OnKeyboardChangeListener {
    }

    public interface OnKeyboardListener extends OnKeyboardChangeListener {
    }

    public interface OnSoftKeyBoardChangeListener extends OnKeyboardChangeListener {
    }

    public interface Callback extends OnKeyboardChangeListener {
    }

    private final View rootView;
    private OnKeyboardChangeListener listener;
    private int lastVisibleHeight;
    private int keyboardHeight;

    private KeyboardListener(Activity activity) {
        rootView = activity.getWindow().getDecorView();
        // Registration happens in the constructor, so each factory call adds another observer,
        // even for the same Activity.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Every other static factory returns this method's result, which is a new instance on each
     * call.
     */
    public static KeyboardListener attach(Activity activity) {
        return new KeyboardListener(activity);
    }

    public static KeyboardListener with(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener from(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener of(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener create(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener attachTo(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener observe(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener get(Activity activity) {
        return attach(activity);
    }

    public static KeyboardListener forActivity(Activity activity) {
        return attach(activity);
    }

    public KeyboardListener setListener(OnKeyboardChangeListener listener) {
        // Replaces any earlier listener; the add and listen methods do the same, so only one
        // listener is held at a time.
        this.listener = listener;
        return this;
    }

    public KeyboardListener setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        return setListener(listener);
    }

    public KeyboardListener addListener(OnKeyboardChangeListener listener) {
        return setListener(listener);
    }

    public KeyboardListener addKeyboardListener(OnKeyboardChangeListener listener) {
        return setListener(listener);
    }

    public KeyboardListener listen(OnKeyboardChangeListener listener) {
        return setListener(listener);
    }

    /** 停止监听 */
    public void release() {
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        listener = null;
    }

    @Override
    public void onGlobalLayout() {
        Rect visible = new Rect();
        rootView.getWindowVisibleDisplayFrame(visible);
        int visibleHeight = visible.height();
        // Layout passes fire often, and comparing with the last height skips those where the
        // visible frame did not change. Because the field starts at 0, the first pass with a
        // non-zero height goes through.
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        // Stored before the listener check, so a change seen while no listener is set is not
        // reported later.
        lastVisibleHeight = visibleHeight;
        // The local copy keeps all the callbacks on one listener even if release clears the field
        // while they run.
        OnKeyboardChangeListener l = listener;
        if (l == null) {
            return;
        }
        l.onUsableHeightChanged(visibleHeight);
        int rootHeight = rootView.getHeight();
        // Height is the gap below the visible frame. With a 2000 px root and a visible bottom of
        // 1200, it is 800, which is above 2000 / 4 = 500, so the keyboard counts as shown. A 100
        // px gap stays under the limit and counts as hidden.
        int height = rootHeight - visible.bottom;
        boolean shown = height > rootHeight / 4;
        if (shown) {
            // The open callbacks fire only on the change from hidden to shown, while the height
            // callbacks fire on that change and on each later height change.
            boolean wasHidden = keyboardHeight == 0;
            keyboardHeight = height;
            if (wasHidden) {
                l.onKeyboardShown(height);
                l.onKeyboardShow(height);
                l.onSoftKeyBoardOpen(height);
            }
            l.onKeyboardHeightChanged(height);
            l.onKeyboardHeightChange(height);
            l.onKeyboardChanged(height);
            l.onKeyboardChange(height);
            l.onKeyboardHeight(height);
        } else if (keyboardHeight != 0) {
            keyboardHeight = 0;
            l.onKeyboardHidden();
            l.onKeyboardHide();
            l.onSoftKeyBoardClose();
            l.onKeyboardHeightChanged(0);
            l.onKeyboardHeightChange(0);
            l.onKeyboardChanged(0);
            l.onKeyboardChange(0);
            l.onKeyboardHeight(0);
        }
    }
}
