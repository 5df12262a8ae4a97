/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp.ui), which no registry serves, written from the
 * app's calls. The view that live video is drawn into. There is no LiteAV renderer here, so it is
 * an empty frame and its lifecycle calls have nothing to do.
 */
package com.tencent.rtmp.ui;

import android.content.Context;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public void disableLog(boolean disable) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
