package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

/**
 * One track of the multi-beat panel (quarter, eighth, sixteenth or triplet notes), sharing the panel's
 * BeatState. No audio engine is rebuilt here (stand-in): the track keeps its beat time, volume and whether
 * it plays, tells its listener when it starts and stops, and makes no sound.
 */
public class MetronomePlayer {
    private final int rhythmId;
    private final BeatState state;
    private int beatTime;
    private float volume = 1f;
    private boolean playing;
    private PlaybackControl listener;

    public MetronomePlayer(int rhythmId, BeatState state) {
        this.rhythmId = rhythmId;
        this.state = state;
    }

    /** No samples: the stand-in makes no sound. */
    public void loadSamples() {
    }

    public void setBeatTime(int beatTime) {
        this.beatTime = beatTime;
    }

    public void setListener(PlaybackControl listener) {
        this.listener = listener;
    }

    public void start3() {
        playing = true;
        if (listener != null) {
            listener.play(String.valueOf(rhythmId));
        }
    }

    public void pauseExternally() {
        playing = false;
        if (listener != null) {
            listener.stop();
        }
    }

    public void release() {
        pauseExternally();
        listener = null;
    }

    public void setVolume(float volume, boolean apply) {
        this.volume = volume;
    }
}
