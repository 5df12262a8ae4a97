/*
 * Fills a horizontal row with one entry per item, each a vertical stack of a cover image over a
 * title, and rebuilds the whole row on every setNetData call. Entries get width 0 and weight 1, so
 * they share the row equally. A tap passes that entry's item to the callback set through
 * setOnItemClickListener.
 */
package com.dorlelor.views.view_common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.R;
import com.dorlelor.cm.models.LibFragMainOne;
import com.dorlelor.utils.util_loadimg.ImageLoadUtils;

import java.util.List;

/**
 * 会员特权入口: one equal-width entry per item in a row, its cover above its title. A tap reports
 * the item.
 */
public class LinearTypeLayout extends LinearLayout {

    /**
     * Both methods have empty defaults and are called one after the other for the same tap, so a
     * listener overrides only the one it uses.
     */
    public interface Callback {
        default void onItemClick(LibFragMainOne.DataBean.NewHomeworkBean data) {
        }

        default void onTypeItemClick(LibFragMainOne.DataBean.NewHomeworkBean data) {
        }
    }

    /**
     * Adds nothing to Callback, so an instance can be passed straight to setOnItemClickListener.
     */
    public interface OnItemClickListener extends Callback {
    }

    public interface OnTypeItemClickListener extends Callback {
    }

    private Callback callback;

    public LinearTypeLayout(Context context) {
        this(context, null);
    }

    public LinearTypeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * A null or empty list clears the row.
     */
    public void setNetData(List<LibFragMainOne.DataBean.NewHomeworkBean> items) {
        // Old entries are removed before the null check, so null and an empty list both leave an
        // empty row.
        removeAllViews();
        if (items == null) {
            return;
        }
        int iconSize = dp(36);
        for (final LibFragMainOne.DataBean.NewHomeworkBean item : items) {
            LinearLayout entry = new LinearLayout(getContext());
            entry.setOrientation(VERTICAL);
            entry.setGravity(Gravity.CENTER_HORIZONTAL);
            entry.setPadding(0, dp(10), 0, dp(10));
            ImageView icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            entry.addView(icon, new LayoutParams(iconSize, iconSize));
            // Hands the cover URL, the 36 dp icon size and a drawable resource to
            // ImageLoadUtils.loadImage for the square icon.
            ImageLoadUtils.loadImage(getContext(), icon, item.getCover_url(), iconSize, R.drawable.zhanwei_fang);
            TextView title = new TextView(getContext());
            title.setText(item.getTitle());
            title.setTextColor(0xFF5D5C66);
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            title.setPadding(0, dp(6), 0, 0);
            entry.addView(title);
            entry.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The callback is read at tap time, so a listener set after setNetData still
                    // receives taps.
                    if (callback != null) {
                        callback.onItemClick(item);
                        callback.onTypeItemClick(item);
                    }
                }
            });
            addView(entry, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }

    public void setOnItemClickListener(Callback callback) {
        this.callback = callback;
    }
}
