package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

/**
 * What the multi-beat panel's tracks share: the beats of a bar, the tempo and each track's volume (0 to 1).
 */
public class BeatState {
    private int frameType;
    private int speed;
    private float level3, level4, level8, level16;

    public void setFrameType(int frameType) {
        this.frameType = frameType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setLevel3(float level) {
        level3 = level;
    }

    public void setLevel4(float level) {
        level4 = level;
    }

    public void setLevel8(float level) {
        level8 = level;
    }

    public void setLevel16(float level) {
        level16 = level;
    }
}
