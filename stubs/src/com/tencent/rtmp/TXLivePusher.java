/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. There is no camera, encoder or streaming server here: the preview shows nothing,
 * startPusher starts no stream and answers NOT_AVAILABLE, and no push event is ever sent.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {

    /** What startPusher answers: nothing is pushed here. */
    private static final int NOT_AVAILABLE = -100;

    public TXLivePusher(Context context) {
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
    }

    public void setVideoQuality(int quality, boolean adjustBitrate, boolean adjustResolution) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void startCameraPreview(TXCloudVideoView view) {
    }

    public void stopCameraPreview(boolean clearLastFrame) {
    }

    public void switchCamera() {
    }

    public int startPusher(String url) {
        return NOT_AVAILABLE;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void stopPusher() {
    }

    public void stopScreenCapture() {
    }
}
