/*
 * Keeps a combo banner for gifts: each message with a gift either continues the current combo or
 * starts a new one, and the shown count is the number of consecutive messages with the same key.
 * The key joins the sender's name and the gift id, and all state lives in comboKey and comboCount,
 * which reset whenever showGift gets show false or a message without a gift.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlelor.utils.common.DensityUtils;
import com.dorlelor.utils.util_loadimg.ImageLoader2;
import com.talletia.zgtclive.models.ZgTcLiveMessage;

/**
 * Banner of a gift combo over the video: the sender, the gift and the combo count. Repeated sends
 * of the same gift by the same user raise the count; showGift(null, false) ends the combo.
 */
public class ZgTcLiveGiftShowLayout extends LinearLayout {
    private final TextView textView;
    private final ImageView iconView;
    private final TextView countView;
    /**
     * Empty means no combo is running; every hide resets it to this.
     */
    private String comboKey = "";
    private int comboCount;

    public ZgTcLiveGiftShowLayout(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        int padding = DensityUtils.dp2px(context, 4);
        setPadding(padding * 2, padding, padding * 2, padding);
        textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(12);
        addView(textView);
        iconView = new ImageView(context);
        int size = DensityUtils.dp2px(context, 32);
        addView(iconView, new LinearLayout.LayoutParams(size, size));
        countView = new TextView(context);
        countView.setTextColor(0xFFFFD14E);
        countView.setTextSize(18);
        addView(countView);
        setVisibility(GONE);
    }

    /**
     * show false (or a null message) ends the combo and hides the banner.
     */
    public void showGift(ZgTcLiveMessage message, boolean show) {
        // Any missing part of the message is handled like show false, so an incomplete message
        // also ends the combo.
        if (!show || message == null || message.getContent() == null || message.getContent().getGift() == null) {
            comboKey = "";
            comboCount = 0;
            setVisibility(GONE);
            return;
        }
        ZgTcLiveMessage.ContentBean.GiftBean gift = message.getContent().getGift();
        String name = message.getUser() != null ? message.getUser().getName() : "";
        // Example: a sender named A sends gift 7 three times, the key "A|7" matches on the second
        // and third message, the count goes 1, 2, 3 and the banner reads x3; if A then sends gift
        // 8 the key changes and the count restarts at 1. A missing user gives an empty name, so
        // senders without a user share one key per gift.
        String key = name + "|" + gift.getGift_id();
        comboCount = TextUtils.equals(key, comboKey) ? comboCount + 1 : 1;
        comboKey = key;
        textView.setText((TextUtils.isEmpty(name) ? "" : name + " ") + gift.getGift_name());
        // The icon is requested at the icon view's 32dp width in pixels.
        ImageLoader2.loadImage(getContext(), iconView, gift.getGift_icon(), iconView.getLayoutParams().width, 0);
        countView.setText("x" + comboCount);
        setVisibility(VISIBLE);
    }
}
