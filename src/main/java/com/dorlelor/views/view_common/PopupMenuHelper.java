/*
 * Gives access to the LongClickPopupMenu of a context through its shared builder, plus a view of
 * the last menu shown. getInstance keeps one helper behind a weak reference and replaces it
 * whenever LongClickPopupMenu.getInstance returns a different menu, so builder always belongs to
 * the current menu. getCurrentPopup wraps that menu's last builder, and getKey returns the window
 * that dismiss closes.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.widget.PopupWindow;

import java.lang.ref.WeakReference;

/**
 * 弹出菜单: the same popup as LongClickPopupMenu, looked up by the key of the popup it shows.
 */
public class PopupMenuHelper {

    public interface OnItemClickListener extends LongClickPopupMenu.OnItemClickListener {
    }

    /** 正在显示的菜单 */
    public static class PopupInfo {
        private final LongClickPopupMenu.Builder builder;

        PopupInfo(LongClickPopupMenu.Builder builder) {
            this.builder = builder;
        }

        public boolean isShowing() {
            return builder.isShowing();
        }

        /**
         * Read on each call, so after a later show on the same builder this returns the newer
         * window.
         */
        public PopupWindow getKey() {
            return builder.getPopup();
        }
    }

    private static WeakReference<PopupMenuHelper> instance;

    private final LongClickPopupMenu menu;
    public final LongClickPopupMenu.Builder builder;

    private PopupMenuHelper(Context context) {
        menu = LongClickPopupMenu.getInstance(context);
        builder = menu.builder;
    }

    public static PopupMenuHelper getInstance(Context context) {
        PopupMenuHelper current = instance != null ? instance.get() : null;
        if (current == null || current.menu != LongClickPopupMenu.getInstance(context)) {
            current = new PopupMenuHelper(context);
            instance = new WeakReference<>(current);
        }
        return current;
    }

    /** 最近一次显示的菜单，没有则为null */
    public PopupInfo getCurrentPopup() {
        LongClickPopupMenu.Builder current = menu.getCurrentBuilder();
        return current == null ? null : new PopupInfo(current);
    }

    public void dismiss(PopupWindow key) {
        menu.dismiss(key);
    }
}
