/*
 * Declares a player contract: play a file path, and stop.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

public interface PlaybackControl {
    boolean play(String path);

    void stop();
}
