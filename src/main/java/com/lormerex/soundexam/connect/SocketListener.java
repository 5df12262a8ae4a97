/*
 * Callback interface for connection lifecycle events, typed messages and errors, start, stop and
 * completion, and progress reports that carry a current count, a maximum and a file name.
 */
package com.lormerex.soundexam.connect;

public interface SocketListener {
    void onConnected();

    void onClosed();

    void onMessage(String type, String content);

    void onProgress(int current, int max, String fileName);

    void onError(String type, String errorContent);

    void onStart();

    void onStop();

    void onComplete();
}
