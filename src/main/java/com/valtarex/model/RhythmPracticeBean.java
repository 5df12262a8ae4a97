/*
 * A standalone serializable bean, unlike the BaseNetModel wrappers, holding record, student and
 * music ids, a speed value and three Integer fields whose names start with Is. Each accessor reads
 * or overwrites one field with no checks.
 */
package com.valtarex.model;

import java.io.Serializable;

/**
 * Description: 节奏练习
 */
public final class RhythmPracticeBean implements Serializable {

    private String TrainRecordStuId = "";
    private String TrainRecordId = "";
    private String MusicId = "";
    /**
     * MusicSpeed and the three Is fields are boxed Integers starting at 0. Their setters accept
     * null, so unboxing a getter's result into an int can throw NullPointerException.
     */
    private Integer MusicSpeed = 0;
    /**
     * IsPreper is used as it stands; no range of values is enforced for it or the other two Is
     * fields.
     */
    private Integer IsPreper = 0;
    private Integer IsMetronome = 0;
    private Integer IsRingMetronome = 0;
    private String StudentId = "";


    public String getTrainRecordStuId() {
        return TrainRecordStuId;
    }

    public void setTrainRecordStuId(String trainRecordStuId) {
        this.TrainRecordStuId = trainRecordStuId;
    }


    public Integer getIsPreper() {
        return IsPreper;
    }

    public void setIsPreper(Integer isPreper) {
        IsPreper = isPreper;
    }

    public Integer getIsMetronome() {
        return IsMetronome;
    }

    public void setIsMetronome(Integer isMetronome) {
        IsMetronome = isMetronome;
    }

    public Integer getIsRingMetronome() {
        return IsRingMetronome;
    }

    public void setIsRingMetronome(Integer isRingMetronome) {
        IsRingMetronome = isRingMetronome;
    }

    public String getStudentId() {
        return StudentId;
    }

    public void setStudentId(String studentId) {
        StudentId = studentId;
    }

    public String getTrainRecordId() {
        return TrainRecordId;
    }

    public void setTrainRecordId(String trainRecordId) {
        TrainRecordId = trainRecordId;
    }

    public String getMusicId() {
        return MusicId;
    }

    public void setMusicId(String musicId) {
        MusicId = musicId;
    }

    public Integer getMusicSpeed() {
        return MusicSpeed;
    }

    public void setMusicSpeed(Integer musicSpeed) {
        MusicSpeed = musicSpeed;
    }


}
