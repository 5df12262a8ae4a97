package selrolin.jiupai.com.followtimepraciticelibray;

/**
 * Seek calls take seconds plus a maxTime. Volume here is an int.
 */
public interface PlaybackControl {
    boolean isReady();

    void start();

    void seekTo(float seconds,long maxTime);

    void pause();

    void resume();

    boolean isPaused();

    void setSpeed(float speed);

    void onSeekStart(float seconds, long maxTime);

    void onSeekEnd(float seconds, long maxTime);

    void stop();

    void release();

    void setVolume(int volume);
}
