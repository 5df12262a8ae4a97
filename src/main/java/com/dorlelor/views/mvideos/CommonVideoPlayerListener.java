package com.dorlelor.views.mvideos;

import android.os.Bundle;

/**
 * What CommonVideoPlayer reports about playback. method names the step the report comes from.
 */
public interface CommonVideoPlayerListener {

    void onStateChanged(int state);

    void onError(String method, int errorCode, String errorMsg, Bundle extra);

    /**
     * Position and duration in milliseconds, every half second while playing.
     */
    void onProgress(long position, long duration);

    void onStopped(String method);

    void onPlaying(String method);

    void onResumed(String method);

    void onPrepared(String method);

    void onCompleted(String method);
}
