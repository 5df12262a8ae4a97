package com.talletia.zgtclive.views;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Comment layer of a portrait (vertical video) room: the same parts as the landscape layer, with
 * the chat over the lower part of the full-height video.
 */
public class ZgTcLiveVCmmtAndShopLayout extends ZgTcLiveCmmtAndShopLayout {

    public ZgTcLiveVCmmtAndShopLayout(Context context) {
        super(context, false);
    }

    /**
     * The chat takes the lower part of the screen, under a video area of height videoHeight.
     */
    public void setVideoHeight(int videoHeight) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = Math.max(videoHeight / 2, 1);
        panel.setLayoutParams(params);
    }
}
