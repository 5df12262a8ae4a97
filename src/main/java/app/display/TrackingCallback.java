/*
 * Callback contract for reporting named events and messages with Bundle payloads, and for
 * computing an interval between two times.
 */
package app.display;

import android.os.Bundle;

public interface TrackingCallback {
    /**
     * 回调事件数据
     */
    void onEvent(String eventName, int task, Bundle eventType);

    int computeInterval(long beginTime, long endTime);

    /**
     * 回调通知
     */
    void onMessage(String eventName, Bundle eventType);
}
