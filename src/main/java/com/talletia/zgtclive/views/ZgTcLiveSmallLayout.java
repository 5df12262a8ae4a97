package com.talletia.zgtclive.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.manager.ImSender;

/**
 * Controls of the room while it plays in the small window: a close button in the corner. Mode 0
 * is the normal room and hides them, mode 1 the small window.
 */
public class ZgTcLiveSmallLayout extends FrameLayout {
    public ZgTcLiveSmallLayout(Context context) {
        super(context);
        ImageView closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.superplayer_ic_float_close);
        int size = DensityUtils.dp2px(context, 24);
        addView(closeView, new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END));
        closeView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the room's close button.
                ImSender.getInstance().send(3118, "", null);
            }
        });
        setMode(0);
    }

    public void setMode(int mode) {
        setVisibility(mode == 0 ? GONE : VISIBLE);
    }
}
