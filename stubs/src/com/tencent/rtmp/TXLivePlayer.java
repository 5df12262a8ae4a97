/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. There is no decoder, renderer or stream server here: startPlay starts nothing and
 * answers NOT_AVAILABLE, the player is never playing, and no play event is ever sent.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    /** What startPlay answers: nothing is played here. */
    private static final int NOT_AVAILABLE = -100;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public int startPlay(String url, int playType) {
        return NOT_AVAILABLE;
    }

    public void stopPlay(boolean clearLastFrame) {
    }

    public boolean isPlaying() {
        return false;
    }

    public void pause() {
    }

    public void resume() {
    }

    public void seek(int seconds) {
    }
}
