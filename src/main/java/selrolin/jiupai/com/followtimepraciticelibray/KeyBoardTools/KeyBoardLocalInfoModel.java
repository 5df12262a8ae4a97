/*
 * Carries a serializable record of integer values plus a nested beat choice, which itself holds a
 * beat count, a bpm and a list of rhythm picks. Every nested type is Serializable as well, so the
 * whole object graph can go through Java serialization in one piece. The classes only store and
 * return values; nothing checks ranges or ties one field to another.
 */
package selrolin.jiupai.com.followtimepraciticelibray.KeyBoardTools;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * All int fields start at 0 and beatSelectModel at null. A fresh instance therefore reports zeros
 * and no beat choice until its setters run.
 */
public class KeyBoardLocalInfoModel implements Serializable {
    private int x ;
    private int y ;
    private int nomalHz;
    private int picth;
    private int changeTone;
    private int openChildType;
    /**
     * Left null unless setBeatSelectModel is called, so readers of getBeatSelectModel must allow
     * for null.
     */
    private BeatSelectModel beatSelectModel;

    public BeatSelectModel getBeatSelectModel() {
        return beatSelectModel;
    }

    public int getChangeTone() {
        return changeTone;
    }

    public int getNomalHz() {
        return nomalHz;
    }

    public int getOpenChildType() {
        return openChildType;
    }

    public int getPicth() {
        return picth;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    public void setBeatSelectModel(BeatSelectModel beatSelectModel) {
        this.beatSelectModel = beatSelectModel;
    }

    public void setChangeTone(int changeTone) {
        this.changeTone = changeTone;
    }

    public void setNomalHz(int nomalHz) {
        this.nomalHz = nomalHz;
    }

    public void setOpenChildType(int openChildType) {
        this.openChildType = openChildType;
    }

    public void setPicth(int picth) {
        this.picth = picth;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setY(int y) {
        this.y = y;
    }

    @NonNull
    @Override
    public String toString() {
        // beatSelectModel is printed through its own toString. BeatSelectModel does not override
        // it, so the output shows the default class-and-hash form rather than its fields, and a
        // null value prints as "null".
        return "KeyBoardLocalInfoModel{" +
                "x=" + x +
                ", y=" + y +
                ", nomalHz=" + nomalHz +
                ", picth=" + picth +
                ", changeTone=" + changeTone +
                ", openChildType=" + openChildType +
                ", beatSelectModel=" + beatSelectModel +
                '}';
    }

    public static class BeatSelectModel implements Serializable{
        private int beatsNumber;
        private int bpm;
        /**
         * Starts as an empty list so getRhythmList never returns null on a new object, though
         * setRhythmList can later store null.
         */
        private List<RhythmSelectModel> rhythmList = new ArrayList<>();

        public int getBeatsNumber() {
            return beatsNumber;
        }

        public int getBpm() {
            return bpm;
        }

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this model.
         */
        public List<RhythmSelectModel> getRhythmList() {
            return rhythmList;
        }

        public void setBeatsNumber(int beatsNumber) {
            this.beatsNumber = beatsNumber;
        }

        public void setBpm(int bpm) {
            this.bpm = bpm;
        }

        /**
         * Keeps the reference given, with no copy and no null check.
         */
        public void setRhythmList(List<RhythmSelectModel> rhythmList) {
            this.rhythmList = rhythmList;
        }

        public static class RhythmSelectModel implements Serializable{
            private int rhythmId;
            private int rhythmPosition;
            private String name;
            private int value;

            public String getName() {
                return name;
            }

            public int getRhythmId() {
                return rhythmId;
            }

            public int getRhythmPosition() {
                return rhythmPosition;
            }

            public int getValue() {
                return value;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setRhythmId(int rhythmId) {
                this.rhythmId = rhythmId;
            }

            public void setRhythmPosition(int rhythmPosition) {
                this.rhythmPosition = rhythmPosition;
            }

            public void setValue(int value) {
                this.value = value;
            }

            @NonNull
            @Override
            public String toString() {
                // name is wrapped in single quotes, so a null name prints as 'null'.
                return "RhythmSelectModel{" +
                        "rhythmId=" + rhythmId +
                        ", rhythmPosition=" + rhythmPosition +
                        ", name='" + name + '\'' +
                        ", value=" + value +
                        '}';
            }
        }
    }


}
