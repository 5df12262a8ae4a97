/*
 * Builds a full-width white panel at the bottom of the screen with a title, three equal-width
 * share targets and a cancel row. Each target keeps its position 0 to 2 and looks up its share
 * type in shareTypes when tapped, so setShareTypes also affects a dialog already showing. A tap on
 * a target closes the dialog and, if a callback is set, calls all three of its methods with that
 * type; cancel only closes.
 */
package com.dorlelor.views.view_dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;

/**
 * 分享弹窗: WeChat friends, WeChat moments and QQ in a row at the bottom of the screen, and a
 * cancel row. A tap closes the dialog and hands the target's share type to the listener; the
 * default types are the ones ToShareActivity handles, and setShareTypes replaces them in order.
 */
public class ShareDialog extends Dialog {

    /**
     * All three methods do nothing by default, so an implementer overrides only the one it listens
     * on; every tap calls all three, in the order onShare, onShareClick, onShareTypeClick.
     */
    public interface Callback {
        default void onShare(String shareType) {
        }

        default void onShareClick(String shareType) {
        }

        default void onShareTypeClick(String shareType) {
        }
    }

    /**
     * The four sub-interfaces add nothing to Callback, so any of them can be passed to any of the
     * four setters.
     */
    public interface OnShareClickListener extends Callback {
    }

    public interface OnShareListener extends Callback {
    }

    public interface ShareCallback extends Callback {
    }

    public interface OnShareTypeClickListener extends Callback {
    }

    /**
     * Indexed by target position; setShareTypes overwrites entries in place, so the length stays
     * three.
     */
    private final String[] shareTypes = {"share_weixin", "share_pengyouquan", "share_qq"};
    private Callback callback;

    public ShareDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xFFFFFFFF);
        TextView titleView = new TextView(context);
        titleView.setText(R.string.share_to);
        titleView.setTextColor(0xFF5D5C66);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(0, dp(14), 0, dp(6));
        root.addView(titleView);
        LinearLayout targetRow = new LinearLayout(context);
        targetRow.setPadding(0, dp(10), 0, dp(16));
        targetRow.addView(target(context, R.drawable.share_weixin, R.string.share_to_wxf, 0));
        targetRow.addView(target(context, R.drawable.share_pengyouquan, R.string.share_to_pyq, 1));
        targetRow.addView(target(context, R.drawable.share_qq, R.string.share_to_qq, 2));
        root.addView(targetRow);
        TextView cancelView = new TextView(context);
        cancelView.setText(R.string.cancel);
        cancelView.setTextColor(0xFF25252F);
        cancelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        cancelView.setGravity(Gravity.CENTER);
        cancelView.setPadding(0, dp(14), 0, dp(14));
        cancelView.setBackgroundColor(0xFFF4F4F4);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(cancelView);
        setContentView(root);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (window != null) {
            // Transparent background, bottom gravity and full width together make the panel span
            // the bottom edge of the screen instead of floating as a framed box.
            window.setBackgroundDrawable(new ColorDrawable(0x00000000));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getContext().getResources().getDisplayMetrics());
    }

    private View target(Context context, int iconRes, int labelRes, final int index) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setGravity(Gravity.CENTER_HORIZONTAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(iconRes);
        item.addView(icon, new LinearLayout.LayoutParams(dp(48), dp(48)));
        TextView label = new TextView(context);
        label.setText(labelRes);
        label.setTextColor(0xFF5D5C66);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        label.setPadding(0, dp(6), 0, 0);
        item.addView(label);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (callback != null) {
                    String type = shareTypes[index];
                    // Each of the three methods receives the same type, so an implementer that
                    // overrides more than one of them handles the tap more than once.
                    callback.onShare(type);
                    callback.onShareClick(type);
                    callback.onShareTypeClick(type);
                }
            }
        });
        // Zero width with weight 1 splits the row into three equal columns.
        item.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return item;
    }

    /**
     * Share types for WeChat friends, WeChat moments and QQ, in that order.
     */
    public void setShareTypes(String[] types) {
        // Copies position by position up to the shorter length: null is ignored, a shorter array
        // keeps the rest (e.g. {"a"} changes only the WeChat-friends type), and entries past the
        // third are dropped.
        for (int i = 0; types != null && i < types.length && i < shareTypes.length; i++) {
            shareTypes[i] = types[i];
        }
    }

    public void setOnShareClickListener(Callback callback) {
        // All four setters write the same field, so the last call of any of them replaces the
        // callback set before.
        this.callback = callback;
    }

    public void setOnShareListener(Callback callback) {
        this.callback = callback;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setOnShareTypeClickListener(Callback callback) {
        this.callback = callback;
    }

    public void showDialog() {
        show();
    }
}
