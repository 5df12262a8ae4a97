/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. There is no decoder or renderer here: no picture or sound is shown. startPlay joins
 * the stream that a TXLivePusher of this process has on air and tells the listener that play began,
 * or that the connection failed when nobody pushes it; the end of the push is told as the end of
 * play.
 */
package com.tencent.rtmp;

import android.content.Context;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.Set;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;
    public static final int PLAY_TYPE_LIVE_RTMP_ACC = 5;
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;
    private static final int PLAY_EVT_PLAY_END = 2006;
    private static final int PLAY_ERR_NET_DISCONNECT = -2301;

    private ITXLivePlayListener listener;
    private String stream;
    private boolean paused;

    public TXLivePlayer(Context context) {
    }

    private void tell(final int event, final String text) {
        final ITXLivePlayListener told = listener;
        TXLivePusher.post(new Runnable() {
            @Override
            public void run() {
                if (told != null) told.onPlayEvent(event, TXLivePusher.message(text));
            }
        });
    }

    /** The pusher of the stream stopped. */
    void streamEnded() {
        stream = null;
        tell(PLAY_EVT_PLAY_END, "play end");
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public int startPlay(String url, int playType) {
        if (url == null || url.isEmpty()) return -1;
        stopPlay(false);
        String name = TXLivePusher.streamName(url);
        synchronized (TXLivePusher.ON_AIR) {
            Set<TXLivePlayer> watching = TXLivePusher.ON_AIR.get(name);
            if (watching != null) {
                watching.add(this);
                stream = name;
            }
        }
        paused = false;
        if (stream != null) tell(PLAY_EVT_PLAY_BEGIN, "play begin");
        else tell(PLAY_ERR_NET_DISCONNECT, "nobody pushes " + name);
        return 0;
    }

    public void stopPlay(boolean clearLastFrame) {
        if (stream == null) return;
        synchronized (TXLivePusher.ON_AIR) {
            Set<TXLivePlayer> watching = TXLivePusher.ON_AIR.get(stream);
            if (watching != null) watching.remove(this);
        }
        stream = null;
    }

    public boolean isPlaying() {
        return stream != null && !paused;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void seek(int seconds) {
    }
}
