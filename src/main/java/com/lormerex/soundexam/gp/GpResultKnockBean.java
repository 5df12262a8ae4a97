package com.lormerex.soundexam.gp;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable holder for the knock result of an exam, read by Gson from the result json: a list
 * of pages, each with its spw and rows, each row with its y range and the knock cycles drawn on
 * it. Every list starts null until set, so readers must handle null.
 */
public final class GpResultKnockBean implements Serializable {

    private List<KitPageBean> kitPageList;

    public final List<KitPageBean> getKitPageList() {
        return this.kitPageList;
    }

    public final void setKitPageList(List<KitPageBean> kitPageList) {
        this.kitPageList = kitPageList;
    }

    public static final class KitPageBean implements Serializable {

        private int spw;
        private List<RowBean> rowList;

        public final int getSpw() {
            return this.spw;
        }

        public final List<RowBean> getRowList() {
            return this.rowList;
        }

        public final void setSpw(int spw) {
            this.spw = spw;
        }

        public final void setRowList(List<RowBean> rowList) {
            this.rowList = rowList;
        }
    }

    public static final class RowBean implements Serializable {

        private float startRowY, endRowY;
        private List<RowCycBean> rowCycList;

        public final float getStartRowY() {
            return this.startRowY;
        }

        public final float getEndRowY() {
            return this.endRowY;
        }

        public final List<RowCycBean> getRowCycList() {
            return this.rowCycList;
        }

        public final void setStartRowY(float startRowY) {
            this.startRowY = startRowY;
        }

        public final void setEndRowY(float endRowY) {
            this.endRowY = endRowY;
        }

        public final void setRowCycList(List<RowCycBean> rowCycList) {
            this.rowCycList = rowCycList;
        }
    }

    public static final class RowCycBean implements Serializable {

        private List<CycNoteBean> userCycNoteList;

        public final List<CycNoteBean> getUserCycNoteList() {
            return this.userCycNoteList;
        }

        public final void setUserCycNoteList(List<CycNoteBean> userCycNoteList) {
            this.userCycNoteList = userCycNoteList;
        }
    }

    /**
     * One knock: its strength (0 to 255), its x on the source image, the track it was played on
     * and its score.
     */
    public static final class CycNoteBean implements Serializable {

        private int strength, trackType, score;
        private float userKitX;

        public final int getStrength() {
            return this.strength;
        }

        public final int getTrackType() {
            return this.trackType;
        }

        public final int getScore() {
            return this.score;
        }

        public final float getUserKitX() {
            return this.userKitX;
        }

        public final void setStrength(int strength) {
            this.strength = strength;
        }

        public final void setTrackType(int trackType) {
            this.trackType = trackType;
        }

        public final void setScore(int score) {
            this.score = score;
        }

        public final void setUserKitX(float userKitX) {
            this.userKitX = userKitX;
        }
    }
}
