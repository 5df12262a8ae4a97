/*
 * Joins note ids from rows of notes into one dash-separated string, preferring each note's real
 * id. getInstance creates one shared joiner on first use.
 */
package com.valtarex.music.notes;

import android.text.TextUtils;

import com.wqn.musicnotelibrary.MusicNoteArrayModel;

import java.util.List;

public class MusicNoteIdJoiner {

    private static MusicNoteIdJoiner instance;

    public static MusicNoteIdJoiner getInstance() {
        if (instance == null) {
            instance = new MusicNoteIdJoiner();
        }
        return instance;
    }

    /**
     * Appends a dash after each id in row order, so [[A realId "7", B realId "" id "3"]] gives
     * "7-3-". An empty list gives "". rows and inner lists must be non-null.
     */
    public String joinNoteIds(List<List<MusicNoteArrayModel>> rows) {
        String noteIds = "";
        for (int i = 0; i < rows.size(); i++) {
            List<MusicNoteArrayModel> row = rows.get(i);
            for (int j = 0; j < row.size(); j++) {
                MusicNoteArrayModel node = row.get(j);
                String realId = node.getRealId();
                if (!TextUtils.isEmpty(realId)) {
                    noteIds += realId + "-";
                } else {
                    noteIds += node.getId() + "-";
                }

            }
        }

        return noteIds;
    }
}
