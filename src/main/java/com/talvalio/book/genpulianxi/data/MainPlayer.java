package com.talvalio.book.genpulianxi.data;

/**
 * The audio track whose position the score view follows. TrackPlayer is one.
 */
public interface MainPlayer {
}
