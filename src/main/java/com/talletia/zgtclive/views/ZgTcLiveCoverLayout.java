package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.utils.util_loadimg.ImageLoader2;

/**
 * Picture laid over the video until the stream shows: the live's cover while the host prepares
 * (coverLayout), the same while a replay buffers (backInfoView).
 */
public class ZgTcLiveCoverLayout extends FrameLayout {
    private final ImageView coverView;

    public ZgTcLiveCoverLayout(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(coverView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setVisibility(GONE);
    }

    /**
     * data is the address of the picture to show.
     */
    public void setDataToView(String data) {
        ImageLoader2.loadImage(getContext(), coverView, data, getResources().getDisplayMetrics().widthPixels, 0);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
