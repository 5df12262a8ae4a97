/*
 * Shows a dark translucent overlay with a 120 dp cue image in the middle. A tap anywhere calls
 * hide, which hides the overlay and writes the seen flag to LiveLocalStore.
 */
package com.talletia.zgtclive.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorlelor.utils.common.DensityUtils;
import com.talletia.zgtclive.R;
import com.talletia.zgtclive.api.LiveLocalStore;

/**
 * First-time cue of a sparring (陪练) room, shown once after the clear-screen cue. A tap anywhere
 * closes it and records it as seen.
 */
public class SparringFloatCueLayout extends FrameLayout {

    public SparringFloatCueLayout(Context context) {
        super(context);
        setBackgroundColor(0x99000000);
        ImageView cueImage = new ImageView(context);
        cueImage.setImageResource(R.drawable.live_peilian);
        cueImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int size = DensityUtils.dp2px(context, 120);
        addView(cueImage, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hide();
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
        // Every call to hide writes the flag, including calls that do not come from a tap.
        LiveLocalStore.setFirstParringFloatCue(true);
    }
}
