package com.wqn.musicnotelibrary;

import java.util.List;

/**
 * One recorded round of a rhythm practice (parsed by Gson): its score and the notes the user hit.
 * A plain data holder.
 */
public class MusicNoteLinkOutRecordModel {
    private double recordNumber;
    private List<MusicNoteArrayModel> userRecordList;

    public double getRecordNumber() {
        return recordNumber;
    }

    public List<MusicNoteArrayModel> getUserRecordList() {
        return userRecordList;
    }
}
