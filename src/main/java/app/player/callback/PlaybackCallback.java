/*
 * Player callback for prepared, progress (position, duration, buffer, speed) and integer state.
 */
package app.player.callback;

public interface PlaybackCallback {
    void onPrepared();
    void onProgress(int position, int duration, int buffer, double speed);
    void onState(int state);
}
