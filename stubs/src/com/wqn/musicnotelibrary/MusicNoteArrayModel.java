package com.wqn.musicnotelibrary;

import java.util.List;

/**
 * One note of a score as the server sends it (parsed by Gson): its id, the id it stands for, and
 * the notes it groups. A plain data holder; the notation module it comes from is not rebuilt here.
 */
public class MusicNoteArrayModel {
    private String id;
    private String realId;
    private int hide;
    private List<MusicNoteArrayModel> noteArray;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRealId() {
        return realId;
    }

    public void setHide(int hide) {
        this.hide = hide;
    }

    public List<MusicNoteArrayModel> getNoteArray() {
        return noteArray;
    }
}
