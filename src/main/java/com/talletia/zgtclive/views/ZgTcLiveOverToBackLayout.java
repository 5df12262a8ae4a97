package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;

/**
 * Shown instead of the room when a finished live is opened from a notice: the page waits until the
 * playback button (closeView) is tapped and then enters the replay.
 */
public class ZgTcLiveOverToBackLayout extends FrameLayout {
    public ImageView closeView;

    public ZgTcLiveOverToBackLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        setClickable(true);
        closeView = new ImageView(context);
        closeView.setImageResource(R.drawable.btn_live_playback);
        closeView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(closeView, new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 160),
                DensityUtils.dp2px(context, 48), Gravity.CENTER));
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
