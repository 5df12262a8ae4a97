/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. The settings of a live pusher. No LiteAV pusher is here to use them, so the
 * setters keep nothing.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {

    public void setFrontCamera(boolean front) {
    }

    public void setHomeOrientation(int orientation) {
    }

    public void setCustomModeType(int type) {
    }

    public void setPauseImg(Bitmap bitmap) {
    }

    public void setPauseFlag(int flag) {
    }

    public void setConnectRetryCount(int count) {
    }

    public void setConnectRetryInterval(int seconds) {
    }

    public void setBeautyFilter(int beautyLevel, int whiteningLevel, int ruddyLevel) {
    }

    public void setHardwareAcceleration(int mode) {
    }

    public void setAutoAdjustBitrate(boolean enable) {
    }

    public void setVideoBitrate(int kbps) {
    }

    public void enableAEC(boolean enable) {
    }
}
