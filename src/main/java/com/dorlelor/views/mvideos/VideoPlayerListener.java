package com.dorlelor.views.mvideos;

import android.os.Bundle;

/**
 * What CommonVideoPlayer reports about one video, named by its path.
 */
public interface VideoPlayerListener {

    void onPrepared(String path);

    void onStarted(String path);

    void onPaused(String path);

    void onCompleted(String path);

    void onUrlChanged(String url);

    void onError(String path, int what, String extra, Bundle data);

    void onSpeedChanged(int speed);

    void onBufferProgress(long bufferPercent, long duration);
}
