/*
 * Plays metronome clicks from two SoundPools: a high sample for the first beat of a cycle and a
 * low sample for the other beats. Callers report elapsed time. playBeat plays directly when the
 * time enters a new beat, while setOutTime posts a message to messageHandler, which then plays the
 * high or low click. Each path keeps its own last-beat counter, so a beat sounds once however
 * often time is reported. The pools are released when the view detaches and rebuilt when it
 * attaches again; both the handler and playBeat skip playing while they are null.
 */
package selrolin.jiupai.com.followtimepraciticelibray;

import android.content.Context;
import android.graphics.Canvas;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.zalrabex.bl.log.Logger;

public class FollowTimePractiseMetronomeView extends View{
    private int timeUnit;
    private int beatsPerCycle;//每个小节有几拍

    private boolean outPause;//频率暂停停止

    private SoundPool highSoundPool;  //高音的本地音源
    private SoundPool lowSoundPool;   //低音的本地音源
    private int highSoundId;
    private int lowSoundId;

    private Context context;
    private final String logTag = "msgGenPaiView";

    /**
     * Message codes: 1 chooses the sample by playState, 2 plays the high click and 3 plays the low
     * click. The no-argument Handler posts to the looper of the thread that built this view.
     */
    private final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The pools are null after onDetachedFromWindow, so messages arriving late are
            // dropped.
            if (highSoundPool == null || lowSoundPool == null) {
                return;
            }

            switch (msg.what) {
                case 1:
                    // 按 playState 播放高音或低音
                    Logger.e(logTag, "pp=" + playState);
                    // playState 1 selects the high click and any other value selects the low one;
                    // the other pool is stopped first.
                    if (playState == 1) {
                        lowSoundPool.stop(lowSoundId);
                        highSoundPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1);
                    } else {
                        highSoundPool.stop(highSoundId);
                        lowSoundPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1);

                    }
                    break;
                case 2:
                    // 高音
                    highSoundPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1);
                    break;
                case 3:
                    // 低音 非第一拍
                    lowSoundPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1);
                    break;

            }
            super.handleMessage(msg);
        }
    };

    private int playState = 1;
    private long startTime;
    private int beatIndex = 0;

    public FollowTimePractiseMetronomeView(Context context) {
        super(context);
        startTime = 0;
        initSounds(context);
    }

    public FollowTimePractiseMetronomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        startTime = 0;
        initSounds(context);
    }

    /**
     * Each pool is limited to 3 streams on the music stream type. On API levels before Lollipop
     * the legacy constructor is used instead.
     */
    private void initSounds(Context context) {
        // 创建音源并加载高音、低音
        this.context = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            SoundPool.Builder builder_ = new SoundPool.Builder();
            builder_.setMaxStreams(3);
            AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
            attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder_.setAudioAttributes(attrBuilder.build());
            highSoundPool = builder_.build();
            lowSoundPool = builder_.build();
        } else {
            highSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);
            lowSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 1);
        }
        // load returns an id right away, but decoding finishes later, so a play call made before
        // that may produce no sound.
        highSoundId = highSoundPool.load(context.getApplicationContext(), R.raw.high, 1);
        lowSoundId = lowSoundPool.load(context.getApplicationContext(), R.raw.low, 1);
    }

    public boolean getOutPause() {
        return outPause;
    }
    public float getSound() {
        return leftVolume;
    }

    /**
     * Computes the beat number by whole division. For example, rhythmTime 1500 with timeUnit 500
     * gives beat 3, which with beatsPerCycle 4 plays the low click; beat 0 plays the high click. A
     * beat number at or past beatsPerCycle plays nothing.
     */
    public void playBeat(float rhythmTime, float timeUnit, int beatsPerCycle, boolean isPause) {
        if (beatsPerCycle > 0) {
            int beat = (int) (rhythmTime / timeUnit);
            try {
                if (beat != lastBeatIndex) {
                    if (beat < beatsPerCycle) {
                        // Recorded even while paused, so resuming within the same beat does not
                        // replay it.
                        lastBeatIndex = beat;
                        if (isPause == false) {
                            if (beat == 0) {
                                if (highSoundPool != null) {
                                    highSoundPool.play(highSoundId, leftVolume, rightVolume, 0, 0, 1);
                                }
                            } else {
                                if (lowSoundPool != null) {
                                    lowSoundPool.play(lowSoundId, leftVolume, rightVolume, 0, 0, 1);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (highSoundPool == null || lowSoundPool == null) {
            initSounds(getContext());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pending tick messages are removed before the pools are released, so none of them reaches
        // a released pool.
        messageHandler.removeCallbacksAndMessages(null);
        if (highSoundPool != null) {
            highSoundPool.release();
            highSoundPool = null;
        }
        if (lowSoundPool != null) {
            lowSoundPool.release();
            lowSoundPool = null;
        }
    }

    /**
     * Shared by setOutJudgeTime and setOutTime. It starts at -1 so that tick 0 counts as new and
     * sounds.
     */
    private long lastTick = -1;
    private int lastBeatIndex=-1;

    /**
     * Moves the tick counter to the current time without playing, so the next setOutTime call in
     * the same tick stays silent.
     */
    public void setOutJudgeTime(long spendTime) {
        if (timeUnit == 0) {
            return;
        }
        lastTick = spendTime / timeUnit;
    }

    /**
     * For example, with timeUnit 500 a time of 1200 gives tick 2; with beatsPerCycle 4, 2 % 4 is
     * 2, so message 3 (low) is sent. At 2000 the tick is 4, and 4 % 4 is 0, so message 2 (high) is
     * sent. When timeUnit is 0 the method returns at once, which guards the division.
     */
    public void setOutTime(long spendTime) {
        if (timeUnit == 0) {
            return;
        }
        long temp = spendTime / timeUnit;
        try {
            if (temp != lastTick) {
                Logger.e(logTag, "last"+temp+"cup"+lastTick);
                lastTick = temp;

                Message msgOut = new Message();
                if (lastTick % beatsPerCycle == 0) {
                    msgOut.what = 2;
                } else {
                    msgOut.what = 3;
                }
                messageHandler.sendMessage(msgOut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private float leftVolume = 1;
    private float rightVolume = 1;

    /**
     * Sets the same volume on both channels; SoundPool expects values from 0.0 to 1.0.
     */
    public void setSound(float mSound) {
        this.leftVolume = mSound;
        this.rightVolume = mSound;
    }

}
