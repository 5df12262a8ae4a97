/*
 * Callback contract for an audio player: index and progress changes, error text, a result carrying
 * URL, duration and extra data, and start, pause, stop and complete events keyed by URL.
 */
package com.zalrabex.bl.view.custom_view;

import android.os.Bundle;

public interface PlayerCallback {
    /**
     * 位置改变回调
     *
     * @param position 当前位置
     */
    void onIndexChanged(int position);

    /**
     * 进度改变回调
     */
    void onProgress(long currentPosition, long duration);

    void onError(String errorStr);


    void onResult(String url, int duration, String errorStr, Bundle extraData);

    void onStart(String url);

    void onPause(String url);

    void onStop(String url);

    void onComplete(String url);

}
