package com.talletia.zgtclive.views;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Full-size layer above the video on which big gift animations run. It never takes touches.
 */
public class ZgTcLiveGiftAnimBigView extends FrameLayout {

    public ZgTcLiveGiftAnimBigView(Context context) {
        super(context);
        setClickable(false);
        setFocusable(false);
    }

    /**
     * Lays the running animations out again after the room changed its size or orientation.
     */
    public void relayout() {
        requestLayout();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
        }
    }

    /**
     * Stops every running animation and removes its views.
     */
    public void resetAnim() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.animate().cancel();
            child.clearAnimation();
        }
        removeAllViews();
    }
}
