/*
 * Stand-in for Tencent LiteAV (com.tencent.rtmp), which no registry serves, written from the
 * app's calls. There is no camera, encoder or streaming server here, and no picture or sound is
 * sent: the preview shows nothing. What it keeps is who is on air, in this process's memory:
 * startPusher puts the stream (its address without the query) on air and tells the listener that
 * the push began; the players of that stream are told that play began, and that it ended when the
 * pusher stops.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TXLivePusher {

    /** The streams on air, each with the players that play it. */
    static final Map<String, Set<TXLivePlayer>> ON_AIR = new HashMap<>();

    private static final int PUSH_EVT_PUSH_BEGIN = 1002;

    private ITXLivePushListener listener;
    private String stream;

    public TXLivePusher(Context context) {
    }

    /** The stream an address names: the address without its query. */
    static String streamName(String url) {
        int query = url.indexOf('?');
        return query < 0 ? url : url.substring(0, query);
    }

    /** Tells a listener an event on the main thread, as LiteAV does, with the message it reads. */
    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static Bundle message(String text) {
        Bundle param = new Bundle();
        param.putString("EVT_MSG", text);
        return param;
    }

    public void setConfig(TXLivePushConfig config) {
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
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
        if (url == null || url.isEmpty()) return -1;
        stopPusher();
        stream = streamName(url);
        synchronized (ON_AIR) {
            ON_AIR.put(stream, new LinkedHashSet<TXLivePlayer>());
        }
        final ITXLivePushListener told = listener;
        post(new Runnable() {
            @Override
            public void run() {
                if (told != null) told.onPushEvent(PUSH_EVT_PUSH_BEGIN, message("push begin"));
            }
        });
        return 0;
    }

    public void pausePusher() {
    }

    public void resumePusher() {
    }

    public void stopPusher() {
        if (stream == null) return;
        List<TXLivePlayer> players;
        synchronized (ON_AIR) {
            Set<TXLivePlayer> watching = ON_AIR.remove(stream);
            players = watching == null ? new ArrayList<TXLivePlayer>() : new ArrayList<>(watching);
        }
        stream = null;
        for (TXLivePlayer player : players) player.streamEnded();
    }

    public void stopScreenCapture() {
    }
}
