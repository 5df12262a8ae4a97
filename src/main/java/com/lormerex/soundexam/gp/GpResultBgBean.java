/*
 * Serializable data tree for a result page: a page position, an spw value and a list of RowInfo
 * rows. Each RowInfo carries a vertical band, a list of RowCyc entries and separate NoteDraw lists
 * for foot, speech and hand. Each NoteDraw is a horizontal span with a bar index. None of these
 * classes compute anything; fields go in and out through plain accessors, with ints and floats
 * starting at 0 and lists starting at null.
 */
package com.lormerex.soundexam.gp;

import java.io.Serializable;
import java.util.List;

public final class GpResultBgBean implements Serializable {

    /**
     * pagePosition and spw are stored as given, with no validation.
     */
    private int pagePosition, spw;
    /**
     * setRowList keeps the caller's list itself and getRowList returns that same instance, so
     * changes made on either side show through. The field is null until it is set.
     */
    private List<RowInfo> rowList;

    public final int getPagePosition() {
        return this.pagePosition;
    }

    public final int getSpw() {
        return this.spw;
    }

    public final List<RowInfo> getRowList() {
        return this.rowList;
    }

    public final void setPagePosition(int pagePosition) {
        this.pagePosition = pagePosition;
    }

    public final void setRowList(List<RowInfo> rowList) {
        this.rowList = rowList;
    }

    public final void setSpw(int spw) {
        this.spw = spw;
    }


    /**
     * Nothing keeps noteStartX at or below noteEndX, and barPosition is stored without any bounds
     * check.
     */
    public static final class NoteDraw implements Serializable {

        private float noteEndX, noteStartX;
        private int barPosition;

        public final float getNoteEndX() {
            return this.noteEndX;
        }

        public final float getNoteStartX() {
            return this.noteStartX;
        }

        public final int getBarPosition() {
            return this.barPosition;
        }

        public final void setNoteEndX(float noteEndX) {
            this.noteEndX = noteEndX;
        }

        public final void setNoteStartX(float noteStartX) {
            this.noteStartX = noteStartX;
        }

        public final void setBarPosition(int barPosition) {
            this.barPosition = barPosition;
        }
    }


    /**
     * speechCycPosList and userCycNoteList are typed List<Object>, so only callers decide their
     * element types; the hand and foot lists hold Integer values.
     */
    public static final class RowCyc implements Serializable {

        /**
         * cyclePosition is a plain int with no bounds check.
         */
        private int cyclePosition;
        private List<Object> speechCycPosList;
        private List<Object> userCycNoteList;
        private List<Integer> handCycPosList;
        private List<Integer> footCycPosList;

        public final int getCyclePosition() {
            return this.cyclePosition;
        }

        public final List<Object> getUserCycNoteList() {
            return this.userCycNoteList;
        }

        public final List<Integer> getFootCycPosList() {
            return this.footCycPosList;
        }

        public final List<Integer> getHandCycPosList() {
            return this.handCycPosList;
        }

        public final List<Object> getSpeechCycPosList() {
            return this.speechCycPosList;
        }

        public final void setCyclePosition(int cyclePosition) {
            this.cyclePosition = cyclePosition;
        }

        public final void setUserCycNoteList(List<Object> userCycNoteList) {
            this.userCycNoteList = userCycNoteList;
        }

        public final void setFootCycPosList(List<Integer> footCycPosList) {
            this.footCycPosList = footCycPosList;
        }

        public final void setHandCycPosList(List<Integer> handCycPosList) {
            this.handCycPosList = handCycPosList;
        }

        public final void setSpeechCycPosList(List<Object> speechCycPosList) {
            this.speechCycPosList = speechCycPosList;
        }
    }


    /**
     * startRowY and endRowY are independent floats, and nothing enforces an order between them.
     */
    public static final class RowInfo implements Serializable {

        private int rowPosition;
        private float startRowY, endRowY;
        private List<RowCyc> rowCycList;
        /**
         * The foot, speech and hand NoteDraw lists are kept apart, so a note stored in one list is
         * not reached through the other two getters.
         */
        private List<NoteDraw> footNoteDrawList;
        private List<NoteDraw> speechNoteDrawList;
        private List<NoteDraw> handNoteDrawList;

        public final float getEndRowY() {
            return this.endRowY;
        }

        public final float getStartRowY() {
            return this.startRowY;
        }

        public final int getRowPosition() {
            return this.rowPosition;
        }

        public final List<NoteDraw> getFootNoteDrawList() {
            return this.footNoteDrawList;
        }

        public final List<NoteDraw> getHandNoteDrawList() {
            return this.handNoteDrawList;
        }

        public final List<RowCyc> getRowCycList() {
            return this.rowCycList;
        }

        public final List<NoteDraw> getSpeechNoteDrawList() {
            return this.speechNoteDrawList;
        }

        public final void setEndRowY(float endRowY) {
            this.endRowY = endRowY;
        }

        public final void setStartRowY(float startRowY) {
            this.startRowY = startRowY;
        }

        public final void setRowPosition(int rowPosition) {
            this.rowPosition = rowPosition;
        }

        public final void setFootNoteDrawList(List<NoteDraw> footNoteDrawList) {
            this.footNoteDrawList = footNoteDrawList;
        }

        public final void setHandNoteDrawList(List<NoteDraw> handNoteDrawList) {
            this.handNoteDrawList = handNoteDrawList;
        }

        public final void setRowCycList(List<RowCyc> rowCycList) {
            this.rowCycList = rowCycList;
        }

        /**
         * Like every list setter in this file, this stores the reference as given, including null.
         */
        public final void setSpeechNoteDrawList(List<NoteDraw> speechNoteDrawList) {
            this.speechNoteDrawList = speechNoteDrawList;
        }
    }

}
