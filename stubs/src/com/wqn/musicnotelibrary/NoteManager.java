package com.wqn.musicnotelibrary;

/** Makes the notes of a score from their ids (the notation's note names). */
public class NoteManager {

    private static NoteManager instance;

    public static synchronized NoteManager getInstance() {
        if (instance == null) instance = new NoteManager();
        return instance;
    }

    /** A note with this id; the score view places it (the track, beat and colour are the view's). */
    public MusicNoteArrayModel createNoteDataById(String id, int track, int beatType, int color) {
        MusicNoteArrayModel note = new MusicNoteArrayModel();
        note.setId(id);
        return note;
    }
}
