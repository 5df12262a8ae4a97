package com.wqn.musicnotelibrary;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Stand-in for the notation module's score view. The notation renderer is not rebuilt: this is a
 * plain FrameLayout that keeps the notes, settings and records it is given and draws nothing
 * special. Once laid out it tells the listener it is ready ({@link #EVENT_READY}); it never plays,
 * so it sends no playback events.
 */
public class MusicNoteRootLayout extends FrameLayout {
    /** The event code callers wait for before they load and start a score. */
    public static final int EVENT_READY = 119;

    private final ScrollLayout scrollLayout;
    private float noteScale = 1f;
    private NoteOutListener outListener;
    private boolean readySent;
    private List<? extends List<? extends List<MusicNoteArrayModel>>> noteData;
    private boolean needClickBar;
    private boolean needBeatSound;
    private boolean noDrumSound;
    private boolean needPreBeat;
    private int beatType;
    private int speed;
    private boolean playing;

    public MusicNoteRootLayout(Context context) {
        super(context);
        scrollLayout = new ScrollLayout(context);
        addView(scrollLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public MusicNoteRootLayout(Context context, float noteScale) {
        this(context);
        this.noteScale = noteScale;
    }

    public ScrollLayout getScrollLayout() {
        return scrollLayout;
    }

    public void setOutListener(NoteOutListener listener) {
        outListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (!readySent && outListener != null) {
            readySent = true;
            post(() -> outListener.onEvent(EVENT_READY, null, null));
        }
    }

    public void setNoteData(List<? extends List<? extends List<MusicNoteArrayModel>>> noteData) {
        this.noteData = noteData;
    }

    /** The flag is the renderer's "redraw now"; a stand-in that draws nothing only keeps the data. */
    public void setNoteData(List<? extends List<? extends List<MusicNoteArrayModel>>> noteData, boolean refresh) {
        setNoteData(noteData);
    }

    public void setNeedClickBar(boolean needClickBar) {
        this.needClickBar = needClickBar;
    }

    public void setNeedBeatSound(boolean needBeatSound) {
        this.needBeatSound = needBeatSound;
    }

    public void setNoDrumSound(boolean noDrumSound) {
        this.noDrumSound = noDrumSound;
    }

    public void setNeedPreBeat(boolean needPreBeat) {
        this.needPreBeat = needPreBeat;
    }

    public void setBeatType(int beatType) {
        this.beatType = beatType;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void startPlay() {
        playing = true;
    }

    public void stopPlay() {
        playing = false;
    }

    /** The scrolling part of the score, which holds the beat indicator and the user's records. */
    public static class ScrollLayout extends androidx.core.widget.NestedScrollView {
        private final BeatKnockView beatKnockView;
        private List<MusicNoteArrayModel> userRecords;
        private boolean playing;

        public ScrollLayout(Context context) {
            super(context);
            beatKnockView = new BeatKnockView(context);
            addView(beatKnockView);
        }

        public BeatKnockView getBeatKnockView() {
            return beatKnockView;
        }

        public void startPlay() {
            playing = true;
        }

        public void setUserRecords(List<MusicNoteArrayModel> userRecords) {
            this.userRecords = userRecords;
        }

        private List<MusicSpeechRecognitionModel> recognisedWords;

        /** The words of a sung exam that the scoring recognised; kept, nothing is drawn. */
        public void keyworkRecordShow(List<MusicSpeechRecognitionModel> recognisedWords) {
            this.recognisedWords = recognisedWords;
        }

        private final List<String> userBeatListMT = new java.util.ArrayList<>();

        /** A hit from the drum while the score plays: kept as "time,pad,level" (ms since boot). */
        public void onMidiInput(String hexNum, String extra) {
            userBeatListMT.add(android.os.SystemClock.uptimeMillis() + "," + extra + "," + hexNum);
        }

        /** The hits kept since the score began. */
        public List<String> getUserBeatListMT() {
            return userBeatListMT;
        }

        /** Redraws the score; nothing is drawn here. */
        public void refresh() {
            invalidate();
        }

        /** Back to the score's start once a play ends. */
        public void resetPlay() {
            playing = false;
            scrollTo(0, 0);
        }

        /** The notes as laid out; this view lays out none. */
        public List<NoteLinkOutModel> testNode() {
            return new java.util.ArrayList<>();
        }

        /** The view that shows what the scoring recognised (kept by keyworkRecordShow). */
        public RecognitionView getRecognitionView() {
            return recognitionView;
        }

        /** The drawn score, as a screenshot takes it. */
        public View getContentView() {
            return this;
        }

        private final RecognitionView recognitionView = new RecognitionView(getContext());
    }

    /** The beat indicator; it keeps whether it runs. */
    public static class BeatKnockView extends View {
        private boolean running;

        public BeatKnockView(Context context) {
            super(context);
        }

        public void setRunning(boolean running) {
            this.running = running;
        }

        public void setKnocking(boolean knocking) {
            setRunning(knocking);
        }
    }

    private final List<MusicSoundModel> notePlayTime = new java.util.ArrayList<>();

    /** The notes sung while the score played; this view plays nothing, so it holds none. */
    public List<MusicSoundModel> getNotePlayTime() {
        return notePlayTime;
    }

    /** The score view under the name the sung exam calls it. */
    public ScrollLayout getNoteView() {
        return scrollLayout;
    }

    /** Shows what the scoring recognised; its debug marks are a flag here. */
    public static class RecognitionView extends View {
        private boolean debug;

        public RecognitionView(Context context) {
            super(context);
        }

        public void setDebug(boolean debug) {
            this.debug = debug;
        }
    }
}
