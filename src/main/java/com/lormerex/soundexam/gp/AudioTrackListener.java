/*
 * Events from AudioTrackManager: stop, end of a counted cycle, and per-beat progress.
 */
package com.lormerex.soundexam.gp;

public interface AudioTrackListener {
    void onStopped();

    void onOverType(int position);
    /**
     * 播放进度
     */
    void onProgress(int mSegmentCount, int positionIndex, int beatType, double speed);

}
