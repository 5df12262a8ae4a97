package com.talletia.zgtclive.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

/**
 * Shadow strip behind the bottom bar: transparent at the top, darkening towards the bottom, so the
 * white buttons stay readable over a bright video.
 */
public class ZgTcLineGride extends View {

    public ZgTcLineGride(Context context) {
        super(context);
        GradientDrawable shade = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{0x00000000, 0x66000000});
        setBackground(shade);
    }
}
