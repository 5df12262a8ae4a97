package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlelor.utils.ClickUtils;
import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ImSender;

/**
 * Shown over the host's preview before the live begins. The start button sends view event 3132
 * (start the live), the close button 3131 (leave the room).
 */
public class ZgTcStartLiveLayout extends FrameLayout {
    public TextView startView;
    public ImageView closeView;

    public ZgTcStartLiveLayout(Context context) {
        super(context);
        setBackgroundColor(0x66000000);
        setClickable(true);

        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.close_white);
        int closeSize = DensityUtils.dp2px(context, 36);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(closeSize, closeSize, Gravity.TOP | Gravity.END);
        closeParams.topMargin = DensityUtils.dp2px(context, 30);
        closeParams.rightMargin = DensityUtils.dp2px(context, 15);
        closeView.setLayoutParams(closeParams);
        addView(closeView);

        startView = new TextView(context);
        startView.setText(R.string.base_start_study_str);
        startView.setTextColor(Color.WHITE);
        startView.setTextSize(18);
        startView.setGravity(Gravity.CENTER);
        startView.setBackgroundColor(0xFF4F5EA3);
        FrameLayout.LayoutParams startParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 200),
                DensityUtils.dp2px(context, 48), Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        startParams.bottomMargin = DensityUtils.dp2px(context, 80);
        startView.setLayoutParams(startParams);
        addView(startView);

        startView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                ImSender.getInstance().send(3132, "", null);
            }
        });
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(500)) {
                    return;
                }
                ImSender.getInstance().send(3131, "", null);
            }
        });
    }
}
