package com.wqn.musicnotelibrary;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the notation module's note engine (its audio engine is not rebuilt: it makes no
 * sound). It keeps the screens' listeners by their names and hands each of them the notes that
 * the playing device sends ({@link #deliver}); the tempo follows the beats played.
 */
public class NotePlayer {

    private static NotePlayer instance;

    private final Map<String, NoteOutListener> listeners = new LinkedHashMap<>();
    private boolean soundEnabled = true;
    private boolean testMode;
    private int currentTempo;
    private long lastBeatAt;

    public static synchronized NotePlayer getInstance() {
        if (instance == null) instance = new NotePlayer();
        return instance;
    }

    /** Registers the listener; the engine, which makes no sound, tells it at once that it is ready (108). */
    public void register(Context context, String name, NoteOutListener listener) {
        listeners.put(name, listener);
        listener.onEvent(108, "", null);
    }

    public void addListener(Context context, String name, NoteOutListener listener) {
        register(context, name, listener);
    }

    public void unregister(String name) {
        listeners.remove(name);
    }

    public void removeListener(String name) {
        unregister(name);
    }

    /** Hands a note event to every listener, the newest last. */
    public void deliver(int what, String text, Object data) {
        for (NoteOutListener listener : listeners.values().toArray(new NoteOutListener[0])) {
            listener.onEvent(what, text, data);
        }
    }

    /** One metronome beat (accented on a bar's first); the tempo follows the time between beats. */
    public void playBeat(boolean accent) {
        long now = android.os.SystemClock.uptimeMillis();
        if (lastBeatAt > 0 && now > lastBeatAt) currentTempo = (int) (60000 / (now - lastBeatAt));
        lastBeatAt = now;
    }

    public int getCurrentTempo() {
        return currentTempo;
    }

    public void setTestMode(boolean testMode) {
        this.testMode = testMode;
    }

    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    public boolean isSoundEnabled() {
        return soundEnabled;
    }

    /**
     * Compares the hits with the score. The engine that times a score's notes is not rebuilt, so
     * it answers -117 with no message: no result (event 118) comes.
     */
    public void analyseUserBeats(java.util.List<?> userBeats, NoteOutListener listener) {
        listener.onEvent(-117, "", null);
    }

    /** What each track asks of the player (UserDealInfoModel), known once a result is given. */
    public java.util.List<Object> getUserDealInfoList() {
        return new java.util.ArrayList<>();
    }
}
