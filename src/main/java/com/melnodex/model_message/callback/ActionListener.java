/*
 * Callback contract for ready and pause notices, either general or for one key, plus per-key error
 * and completion.
 */
package com.melnodex.model_message.callback;

public interface ActionListener {
    void onReady();

    void onReadyFor(String key);

    void onPause();

    void onPauseFor(String key);

    void onError(String key);

    void onComplete(String key);
}
