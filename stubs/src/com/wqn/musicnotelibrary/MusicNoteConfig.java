package com.wqn.musicnotelibrary;

/**
 * Settings of the notation view. Stand-in: the notation renderer is not rebuilt, so the settings
 * are only kept; update() makes this the config in force.
 */
public class MusicNoteConfig {
    private static MusicNoteConfig current = new MusicNoteConfig();

    private double noteScale = 1.0;

    public double getNoteScale() {
        return noteScale;
    }

    public void setNoteScale(double noteScale) {
        this.noteScale = noteScale;
    }

    public void update() {
        current = this;
    }
}
