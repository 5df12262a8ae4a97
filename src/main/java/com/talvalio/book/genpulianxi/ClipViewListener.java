package com.talvalio.book.genpulianxi;

/**
 * Events of the paged score view: parsing, play state, cursor progress, taps on notes and page
 * turns. Progress values are ratios of the whole piece from 0 to 1, times are in milliseconds.
 */
public interface ClipViewListener {

    /**
     * While true, taps on the score select nothing.
     */
    boolean isTapDisabled();

    void onParseSuccess();

    void onParseFailed();

    void onStartPlay();

    void onPausePlay();

    void onPlayComplete();

    void onProgress(float progress);

    /**
     * A tap moved playback to the tapped note.
     */
    void onSeek(float progress, long time);

    /**
     * A tap chose the start of the A-B loop.
     */
    void onRepeatStartSelected(float progress, long time);

    /**
     * The cursor reached the end of the A-B loop and goes back to its start.
     */
    void onRepeatLoop(float progress, long time);

    void onPageChange(int page);
}
