/*
 * Shows a vertical long-press menu for an activity and tracks which popup is open on each
 * activity. from returns a new helper on every call, but the open popup is recorded in the static
 * SHOWN map keyed by activity. So any helper for the same activity sees that popup through current
 * and can close it with dismiss. Menu collects the anchor, items, screen position and listener,
 * and show registers the window in SHOWN before displaying it; the window's dismiss listener
 * clears the entry again.
 */
package com.dorlelor.views.view_common;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * The popups of one screen: a long-press menu (menu) shown at a touch point, the one showing
 * (current) and closing it by its tag.
 */
public class PopupHelper {

    public interface OnMenuItemClickListener {
        /**
         * position is the one given to attach, index the item's place in setItems
         */
        void onItemClick(View view, int position, int index, String title);
    }

    /**
     * Pairs a window with the tag that dismiss matches against; Menu.show uses the tag "menu" and
     * marks it cancelable.
     */
    public static class Popup {
        private final PopupWindow window;
        private final String tag;
        private final boolean cancelable;

        Popup(PopupWindow window, String tag, boolean cancelable) {
            this.window = window;
            this.tag = tag;
            this.cancelable = cancelable;
        }

        public boolean isCancelable() {
            return cancelable;
        }

        public String getTag() {
            return tag;
        }
    }

    /**
     * Weak keys let a finished activity's entry go; each activity has one entry, so a newer show
     * replaces the record of an older popup.
     */
    private static final WeakHashMap<Activity, Popup> SHOWN = new WeakHashMap<>();

    private final Activity activity;
    public final Menu menu;

    private PopupHelper(Activity activity) {
        this.activity = activity;
        this.menu = new Menu();
    }

    public static PopupHelper from(Activity activity) {
        return new PopupHelper(activity);
    }

    /**
     * The popup showing on this screen, or null
     */
    public Popup current() {
        Popup popup = SHOWN.get(activity);
        // An entry whose window has already closed counts as no popup.
        return popup != null && popup.window.isShowing() ? popup : null;
    }

    public void dismiss(String tag) {
        Popup popup = current();
        // Only the popup currently recorded for this activity is closed, and only when its tag
        // matches: dismiss("menu") closes an open menu, while any other tag leaves it open.
        if (popup != null && popup.tag.equals(tag)) {
            popup.window.dismiss();
        }
    }

    public class Menu {
        private View anchor;
        private int position;
        private String[] items = new String[0];
        private int x, y;
        private OnMenuItemClickListener listener;

        public Menu attach(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        public Menu setItems(String[] items) {
            this.items = items;
            return this;
        }

        public Menu setPosition(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public Menu setOnItemClickListener(OnMenuItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public void show() {
            LinearLayout content = new LinearLayout(activity);
            content.setOrientation(LinearLayout.VERTICAL);
            content.setBackgroundColor(0xE6333333);
            final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            // 12dp in pixels, e.g. 36 at density 3; items get twice that at the sides.
            int padding = (int) (12 * activity.getResources().getDisplayMetrics().density);
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                final TextView item = new TextView(activity);
                item.setText(items[i]);
                item.setTextColor(Color.WHITE);
                item.setPadding(padding * 2, padding, padding * 2, padding);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        if (listener != null) {
                            listener.onItemClick(anchor, position, index, items[index]);
                        }
                    }
                });
                content.addView(item);
            }
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setOutsideTouchable(true);
            final Popup popup = new Popup(window, "menu", true);
            window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Removes the entry only if it still points to this popup, so closing an older
                    // window does not erase the record of a newer one shown since.
                    if (SHOWN.get(activity) == popup) {
                        SHOWN.remove(activity);
                    }
                }
            });
            SHOWN.put(activity, popup);
            // x and y are absolute window coordinates from setPosition, used as given with no
            // centering or clamping.
            window.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y);
        }
    }
}
