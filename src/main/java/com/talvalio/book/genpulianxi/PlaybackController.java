/*
 * Declares the controls a practice player exposes: play, pause, stop, reset and release, count and
 * toggle, time-stamped rating updates, and playing and prepared queries.
 */
package com.talvalio.book.genpulianxi;

public interface PlaybackController {

    void stop();

    void pause();

    void setCount(int numCount);

    void onToggle(boolean onClick);

    void updateRating(float nowRatingScore, long timePoint);

    void setRating(float rating);

    void updateLineRating(float curLineRatingListIndex, long playTimePosition);

    void play();

    void reset();

    void finishRating(float nowRatingScore, long timePoint);

    boolean isPlaying();

    void release();

    boolean isPrepared();
}
