package com.talletia.zgtclive.manager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import app.player.callback.EventHandler;

/**
 * Player of one stream in a video tile. Events go to the handler with host "10000": 101205 with
 * true while loading and false once the picture comes, 10100 when the stream breaks off.
 */
public class LivePlayer implements ITXLivePlayListener {
    private final TXLivePlayer player;
    private final boolean preferFlv;
    private EventHandler eventHandler;
    private String url = "";
    private boolean muted;
    private boolean aecEnabled;

    public LivePlayer(Context context, boolean preferFlv) {
        this.preferFlv = preferFlv;
        player = new TXLivePlayer(context);
        player.setPlayListener(this);
    }

    public void setVideoView(TXCloudVideoView videoView) {
        player.setPlayerView(videoView);
    }

    /**
     * Kept for the tile; the stand-in player has no audio of its own to silence.
     */
    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void setEventHandler(EventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    /**
     * Plays url, or the current stream again when url is the one already playing.
     */
    public void playUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (player.isPlaying() && TextUtils.equals(this.url, url)) {
            return;
        }
        play(url);
    }

    /**
     * Starts url from the beginning, stopping what played before.
     */
    public void play(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        this.url = url;
        player.stopPlay(false);
        dispatch(101205, Boolean.TRUE);
        String lower = url.trim().toLowerCase();
        int type = lower.startsWith("rtmp://") ? TXLivePlayer.PLAY_TYPE_LIVE_RTMP
                : (preferFlv || lower.contains(".flv")) ? TXLivePlayer.PLAY_TYPE_LIVE_FLV
                : TXLivePlayer.PLAY_TYPE_VOD_HLS;
        player.startPlay(url, type);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stopPlay(false);
    }

    public void pause() {
        player.pause();
    }

    public void resume() {
        player.resume();
    }

    public void release() {
        player.setPlayListener(null);
        player.stopPlay(true);
        eventHandler = null;
    }

    /**
     * Echo cancellation is done by the pusher of the same room; the player only keeps the state.
     */
    public void enableAec() {
        aecEnabled = true;
    }

    public void disableAec() {
        aecEnabled = false;
    }

    private void dispatch(int event, Object data) {
        if (eventHandler != null) {
            eventHandler.onEvent("10000", event, data);
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (event == 2004) {
            // The first frame arrived.
            dispatch(101205, Boolean.FALSE);
        } else if (event == 2007) {
            // Buffering.
            dispatch(101205, Boolean.TRUE);
        } else if (event == -2301 || event == 2006) {
            // Disconnected, or the stream ended.
            dispatch(10100, null);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }
}
