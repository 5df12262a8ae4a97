package com.zalrabex.bl.view.custom_view;

import android.os.Bundle;

/** What a MusicPlayer tells about the address it plays: its states, its position in milliseconds, its errors. Written from MusicPlayerActivity. */
public interface PlayerListener {
    void onStart(String url);

    void onCompletion(String url);

    void onError(String err, int code, String url, Bundle bundle);

    void onBuffering(String url);

    void onPause(String url);

    void onStop(String url);

    void onProgress(long progress, long duration);

    void onBufferingUpdate(int progress);
}
