/*
 * Wraps VideoPlayer with the method names its screen calls: setLooping, setSource and
 * seekToFraction forward to setLoop, setDataSource and seekTo. setListener adapts a PlayerListener
 * into a VideoPlayerListener and forwards all the callbacks overridden there except onPrepared,
 * reordering the error arguments.
 */
package com.melnodex.model_teach.organization;

import android.content.Context;
import android.os.Bundle;

import com.quanebex.baselibray.views.videoplayers.VideoPlayer;
import com.quanebex.baselibray.views.videoplayers.VideoPlayerListener;
import com.zalrabex.bl.view.custom_view.PlayerListener;

/** The music player of MusicPlayerActivity: the app's VideoPlayer under the calls that screen makes. Written from its caller. */
public class MusicPlayer extends VideoPlayer {

    public MusicPlayer(Context context, boolean video) {
        super(context, video);
    }

    public void setLooping(boolean looping) {
        setLoop(looping);
    }

    public void setSource(String url) {
        setDataSource(url);
    }

    /** Seeks to a part of the whole length, 0 to 1. */
    public void seekToFraction(float fraction) {
        // Example: a duration of 200000 and a fraction of 0.25 seek to 50000; the int cast
        // truncates, and the fraction is not clamped to 0–1.
        seekTo((int) (getDuration() * fraction));
    }

    public void setListener(PlayerListener listener) {
        setPlayerListener(new VideoPlayerListener() {
            // onPrepared is not forwarded; the PlayerListener gets no call for this event.
            @Override
            public void onPrepared(String path) {
            }

            @Override
            public void onPlaying(String path) {
                // Playing is reported as onStart, with the same path.
                listener.onStart(path);
            }

            @Override
            public void onPaused(String path) {
                listener.onPause(path);
            }

            @Override
            public void onStopped(String path) {
                listener.onStop(path);
            }

            @Override
            public void onCompleted(String path) {
                listener.onCompletion(path);
            }

            @Override
            public void onProgress(long position, long duration) {
                listener.onProgress(position, duration);
            }

            @Override
            public void onBufferingUpdate(int progress) {
                listener.onBufferingUpdate(progress);
            }

            @Override
            public void onError(String path, int errorCode, String message, Bundle statusBundle) {
                // The arguments are reordered: message first, then the error code, the path and
                // the status bundle.
                listener.onError(message, errorCode, path, statusBundle);
            }
        });
    }
}
