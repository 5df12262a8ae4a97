/*
 * Builds and shows a small popup menu of text items near the point a finger touched. getInstance
 * keeps one LongClickPopupMenu per context behind a weak reference, and that instance owns a
 * Builder whose settings carry over from one show to the next. Builder.show lays the items out in
 * a LinearLayout, measures it, wraps it in a focusable PopupWindow and places it centered above
 * the touch point. Tapping an item closes the popup and then calls the listener. After each show
 * the menu records the builder, which getCurrentBuilder returns.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * 长按弹出菜单: a row (or column) of text items in a rounded popup shown just above the touch
 * point. A tap on an item closes the popup and reports the anchor's position, the item's index and
 * its text. One instance per context; its builder keeps the last settings.
 */
public class LongClickPopupMenu {

    /**
     * Called after the popup has closed; anchor and position are the values last given to
     * setAnchor, and itemIndex and text come from the items array.
     */
    public interface OnItemClickListener {
        void onItemClick(View anchor, int position, int itemIndex, String text);
    }

    /**
     * Held weakly, so the cached menu does not keep its context alive; once it is collected, the
     * next getInstance builds a fresh menu with default settings.
     */
    private static WeakReference<LongClickPopupMenu> instance;

    private final Context context;
    public final Builder builder;
    private Builder currentBuilder;

    private LongClickPopupMenu(Context context) {
        this.context = context;
        this.builder = new Builder();
    }

    public static LongClickPopupMenu getInstance(Context context) {
        LongClickPopupMenu current = instance != null ? instance.get() : null;
        // A different context object, compared by identity, replaces the cached menu and drops the
        // settings stored in the old builder.
        if (current == null || current.context != context) {
            current = new LongClickPopupMenu(context);
            instance = new WeakReference<>(current);
        }
        return current;
    }

    /** 最近一次显示的菜单，没有则为null */
    public Builder getCurrentBuilder() {
        return currentBuilder;
    }

    public void dismiss(PopupWindow popup) {
        // Null and already-closed popups are ignored, so passing a window that has closed does
        // nothing.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
    }

    /**
     * Every setter returns this for chaining and keeps its value for later shows until it is set
     * again; colors are ARGB ints and sizes are pixels, not dp.
     */
    public class Builder {
        private String[] items = new String[0];
        private View anchor;
        private int position;
        private int touchX;
        private int touchY;
        private int dividerColor = 0xFFD8D8D8;
        private int dividerHeight = 1;
        private int cornerRadius;
        private int backgroundColor = 0xCC000000;
        private int pressedColor = 0xEE000000;
        private int orientation = LinearLayout.HORIZONTAL;
        private OnItemClickListener listener;
        private PopupWindow popup;

        public Builder setItems(String[] items) {
            this.items = items;
            return this;
        }

        /** @param position 被长按条目的位置，回调时原样返回 */
        public Builder setAnchor(View anchor, int position) {
            this.anchor = anchor;
            this.position = position;
            return this;
        }

        /** 手指在屏幕上的位置 */
        public Builder setTouchPosition(int rawX, int rawY) {
            this.touchX = rawX;
            this.touchY = rawY;
            return this;
        }

        public Builder setTouchPoint(int rawX, int rawY) {
            return setTouchPosition(rawX, rawY);
        }

        public Builder setDividerColor(int color) {
            this.dividerColor = color;
            return this;
        }

        public Builder setDividerHeight(int px) {
            this.dividerHeight = px;
            return this;
        }

        public Builder setCornerRadius(int px) {
            this.cornerRadius = px;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            this.backgroundColor = color;
            return this;
        }

        public Builder setPressedColor(int color) {
            this.pressedColor = color;
            return this;
        }

        /** LinearLayout.HORIZONTAL (0) or VERTICAL (1) */
        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        public PopupWindow getPopup() {
            return popup;
        }

        public boolean isShowing() {
            return popup != null && popup.isShowing();
        }

        public void show() {
            // Without an anchor or items nothing happens, and any earlier popup stays as it was.
            if (anchor == null || items == null || items.length == 0) {
                return;
            }
            // Closes the previous window before the field is overwritten, so one builder never
            // leaves two of its popups open.
            if (popup != null) {
                popup.dismiss();
            }
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(orientation);
            GradientDrawable bg = new GradientDrawable();
            bg.setColor(backgroundColor);
            bg.setCornerRadius(cornerRadius);
            content.setBackground(bg);
            GradientDrawable divider = new GradientDrawable();
            divider.setColor(dividerColor);
            // Using the same size in both directions gives a line dividerHeight pixels thick,
            // whether the layout is horizontal or vertical.
            divider.setSize(dividerHeight, dividerHeight);
            content.setDividerDrawable(divider);
            content.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
            // Base padding of 10dp in pixels, e.g. 30 at density 3: items get 45 at the sides and
            // 30 at top and bottom, and the popup sits 30 above the finger.
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
            for (int i = 0; i < items.length; i++) {
                final int index = i;
                final String text = items[i];
                TextView item = new TextView(context);
                item.setText(text);
                item.setTextColor(0xFFFFFFFF);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                item.setGravity(Gravity.CENTER);
                item.setPadding(pad * 3 / 2, pad, pad * 3 / 2, pad);
                // The pressed state draws a rounded fill; the empty state set matches everything
                // else and must come after it, or it would shadow the pressed look.
                StateListDrawable state = new StateListDrawable();
                GradientDrawable pressed = new GradientDrawable();
                pressed.setColor(pressedColor);
                pressed.setCornerRadius(cornerRadius);
                state.addState(new int[]{android.R.attr.state_pressed}, pressed);
                state.addState(new int[]{}, new ColorDrawable(0x00000000));
                item.setBackground(state);
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popup.dismiss();
                        if (listener != null) {
                            listener.onItemClick(anchor, position, index, text);
                        }
                    }
                });
                content.addView(item);
            }
            // Measured before the window exists so its size is known for centering; UNSPECIFIED
            // lets each item take its natural size.
            content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // Focusable, and with the transparent background and outside touchability set below, a
            // tap outside the popup closes it.
            popup = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popup.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popup.setOutsideTouchable(true);
            // Centers the popup on the finger and lifts its bottom pad pixels above it; e.g. touch
            // (300, 800), content 200x90 and pad 20 give x = 200, y = 690.
            int x = touchX - content.getMeasuredWidth() / 2;
            int y = touchY - content.getMeasuredHeight() - pad;
            // Coordinates that fall off the left or top edge are clamped to 0; the right and
            // bottom edges are not adjusted.
            popup.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), Math.max(0, y));
            currentBuilder = this;
        }
    }
}
