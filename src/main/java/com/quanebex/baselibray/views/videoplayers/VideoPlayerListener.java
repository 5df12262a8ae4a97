package com.quanebex.baselibray.views.videoplayers;

import android.os.Bundle;

/** What a VideoPlayer tells about the source it plays: its states, its position in milliseconds, its errors. */
public interface VideoPlayerListener {
    void onPrepared(String path);

    void onPlaying(String path);

    void onPaused(String path);

    void onStopped(String path);

    void onCompleted(String path);

    void onProgress(long position, long duration);

    void onBufferingUpdate(int progress);

    void onError(String path, int errorCode, String message, Bundle statusBundle);
}
