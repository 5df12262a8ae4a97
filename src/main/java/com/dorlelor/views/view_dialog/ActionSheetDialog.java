/*
 * Builds a bottom sheet entirely in code. A vertical root holds one rounded white block for the
 * optional title and the items and, when actions are given, a second block spaced below it. Each
 * row is a centered TextView from row(). Items and actions get separate click handlers that first
 * dismiss the sheet and then call the single Callback field. The title-only constructor fills in
 * the photo and albums items and a cancel action from string resources; the other two take arrays
 * as given.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;

/**
 * 底部选项弹窗: an optional title, a block of items and below it a block of actions such as
 * cancel. Tapping an item closes the sheet and reports the item's text (and its index as the
 * value); tapping an action closes it and reports onCancel. Without items the sheet offers taking
 * a photo and choosing from the albums.
 */
public class ActionSheetDialog extends Dialog {

    /**
     * Each method has an empty default, so a caller overrides only the form it uses. An item tap
     * calls all three item forms in turn, so overriding two of them runs both.
     */
    public interface Callback {
        default void onItemClick(String text) {
        }

        /** @param value the item's index in the items array */
        default void onItemClick(String text, String value) {
        }

        default void onItemSelected(String text) {
        }

        default void onCancel() {
        }
    }

    /**
     * Adds nothing to Callback; all three of these names end up in the same field.
     */
    public interface OnItemClickListener extends Callback {
    }

    public interface ItemClickListener extends Callback {
    }

    public interface OnItemSelectListener extends Callback {
    }

    private Callback callback;

    public ActionSheetDialog(Context context, String title) {
        this(context, title, new String[]{context.getString(R.string.basetxt_photograph106),
                context.getString(R.string.basetxt_choosealbums1818)}, new String[]{context.getString(R.string.cancel)});
    }

    public ActionSheetDialog(Context context, String[] items, String[] actions) {
        this(context, null, items, actions);
    }

    /**
     * A null or empty items array still adds the first block, holding only the title if there is
     * one. Null or empty actions add no second block.
     */
    public ActionSheetDialog(Context context, String title, String[] items, String[] actions) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        int pad = dp(10);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // Side and bottom padding only; the gap between the two blocks comes from the action
        // block's top margin.
        root.setPadding(pad, 0, pad, pad);
        LinearLayout itemBlock = block(context);
        if (!TextUtils.isEmpty(title)) {
            // The title row gets no click listener, so tapping it does nothing.
            TextView titleView = row(context, title, 0xFF8C8A99, 13);
            itemBlock.addView(titleView);
        }
        if (items != null) {
            for (int i = 0; i < items.length; i++) {
                final String text = items[i];
                // The index as text, e.g. the third item reports "2".
                final String value = String.valueOf(i);
                TextView itemView = row(context, text, 0xFF25252F, 17);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dismissed before the callback, so the sheet closes even if the callback
                        // throws.
                        dismiss();
                        if (callback != null) {
                            callback.onItemClick(text);
                            callback.onItemClick(text, value);
                            callback.onItemSelected(text);
                        }
                    }
                });
                itemBlock.addView(itemView);
            }
        }
        root.addView(itemBlock);
        if (actions != null && actions.length > 0) {
            LinearLayout actionBlock = block(context);
            // The cast holds because block() already set LinearLayout.LayoutParams, and the root
            // is a LinearLayout, so the top margin applies when the block is added.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) actionBlock.getLayoutParams();
            params.topMargin = pad;
            for (String action : actions) {
                TextView actionView = row(context, action, 0xFF6478DC, 17);
                actionView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                        if (callback != null) {
                            // Each action reports onCancel whatever its text, so callers cannot
                            // tell actions apart.
                            callback.onCancel();
                        }
                    }
                });
                actionBlock.addView(actionView);
            }
            root.addView(actionBlock);
        }
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background lets the rounded block corners show. Bottom gravity
            // with full width and wrapped height pins the sheet to the lower screen edge.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float value) {
        // Truncates to whole pixels, e.g. 10 dp at density 2.75 gives 27.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private LinearLayout block(Context context) {
        LinearLayout block = new LinearLayout(context);
        block.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFFFFFFF);
        bg.setCornerRadius(dp(10));
        block.setBackground(bg);
        // Dividers appear only between children, so the first and last rows have none; the 1×1
        // drawable gives a one-pixel line.
        block.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(0xFFD8D8D8);
        divider.setSize(1, 1);
        block.setDividerDrawable(divider);
        block.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    private TextView row(Context context, String text, int color, int sizeSp) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(color);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, dp(14), 0, dp(14));
        return view;
    }

    /**
     * All three setters write the same field, so the last call wins.
     */
    public void setOnItemClickListener(Callback callback) {
        this.callback = callback;
    }

    public void setItemClickListener(Callback callback) {
        this.callback = callback;
    }

    public void setOnItemSelectListener(Callback callback) {
        this.callback = callback;
    }

    /**
     * Same as show().
     */
    public void showDialog() {
        show();
    }
}
