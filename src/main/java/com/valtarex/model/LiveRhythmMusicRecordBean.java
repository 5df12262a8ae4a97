/*
 * Types a network response whose payload is a list of ListBean entries. Each entry holds a record
 * id, a music id, a music image and a nested list of StuListBean rows. Each StuListBean repeats
 * TrainRecordId, MusicId and MusicImage alongside per-student settings, status and score, so the
 * same values live at two levels and nothing here keeps them in step. All access is plain get/set
 * with no validation, and boxed numbers start at zero and strings at "".
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class LiveRhythmMusicRecordBean extends BaseNetModel<List<LiveRhythmMusicRecordBean.ListBean>> implements Serializable{



    /**
     * Static nested, so entries exist without an outer response instance and can be serialized on
     * their own.
     */
    public static final class ListBean implements Serializable {


        private String TrainRecordId = "";
        private String MusicId = "";
        private String MusicImage = "";
        /**
         * Unlike the string fields, this list is null until set, so code iterating it should check
         * for null first.
         */
        private List<StuListBean> TrainRecordStuList;

        public final String getMusicId() {
            return this.MusicId;
        }

        public final void setMusicId(String musicId) {
            this.MusicId = musicId;
        }

        public final String getMusicImage() {
            return this.MusicImage;
        }

        public final void setMusicImage(String musicImage) {
            this.MusicImage = musicImage;
        }

        public final String getTrainRecordId() {
            return this.TrainRecordId;
        }

        public final void setTrainRecordId(String trainRecordId) {
            this.TrainRecordId = trainRecordId;
        }

        /**
         * Returns the stored list itself, so adding or removing rows through the result changes
         * this entry.
         */
        public final List<StuListBean> getTrainRecordStuList() {
            return this.TrainRecordStuList;
        }

        /**
         * Keeps the caller's list by reference without copying it, so later changes the caller
         * makes to that list show up here.
         */
        public final void setTrainRecordStuList(List<StuListBean> trainRecordStuList) {
            this.TrainRecordStuList = trainRecordStuList;
        }
    }
    /**
     * Declared beside ListBean rather than inside it. Its TrainRecordId, MusicId and MusicImage
     * are separate copies that setting the parent's values does not change.
     */
    public static final class StuListBean implements Serializable {



        private String Id = "";
        private String TrainRecordId = "";
        private String MusicId = "";
        private String MusicImage = "";
        /**
         * The numeric fields are boxed Integer and Long values starting at 0. The setters accept
         * null, and unboxing a null into int or long throws NullPointerException.
         */
        private Integer MusicSpeed = 0;
        private Integer IsPreper = 0;
        private Integer IsMetronome = 0;
        private Integer IsRingMetronome = 0;
        /**
         * LiveId is a Long while every other identifier in this class is a String, so comparing it
         * with those needs a conversion.
         */
        private Long LiveId = 0L;
        private String StudentId = "";
        private String StudentName = "";
        /**
         * Status and TrainScore are independent: setting one never changes the other, and no range
         * is enforced on either.
         */
        private Integer Status = 0;
        private Integer TrainScore = 0;
        private String AiRecordId = "";
        /**
         * SuccessTime, CreateAt and UpdateAt are stored as raw strings, with no parsing and no
         * automatic update.
         */
        private String SuccessTime = "";
        private String CreateAt = "";
        private String UpdateAt = "";

        public final String getAiRecordId() {
            return this.AiRecordId;
        }

        public final void setAiRecordId(String aiRecordId) {
            this.AiRecordId = aiRecordId;
        }

        public final String getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(String createAt) {
            this.CreateAt = createAt;
        }

        public final String getId() {
            return this.Id;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final Integer getIsMetronome() {
            return this.IsMetronome;
        }

        public final void setIsMetronome(Integer isMetronome) {
            this.IsMetronome = isMetronome;
        }

        public final Integer getIsPreper() {
            return this.IsPreper;
        }

        public final void setIsPreper(Integer isPreper) {
            this.IsPreper = isPreper;
        }

        public final Integer getIsRingMetronome() {
            return this.IsRingMetronome;
        }

        public final void setIsRingMetronome(Integer isRingMetronome) {
            this.IsRingMetronome = isRingMetronome;
        }

        public final Long getLiveId() {
            return this.LiveId;
        }

        public final void setLiveId(Long liveId) {
            this.LiveId = liveId;
        }

        public final String getMusicId() {
            return this.MusicId;
        }

        public final void setMusicId(String musicId) {
            this.MusicId = musicId;
        }

        public final String getMusicImage() {
            return this.MusicImage;
        }

        public final void setMusicImage(String musicImage) {
            this.MusicImage = musicImage;
        }

        public final Integer getMusicSpeed() {
            return this.MusicSpeed;
        }

        public final void setMusicSpeed(Integer musicSpeed) {
            this.MusicSpeed = musicSpeed;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        public final void setStatus(Integer status) {
            this.Status = status;
        }

        public final String getStudentId() {
            return this.StudentId;
        }

        public final void setStudentId(String studentId) {
            this.StudentId = studentId;
        }

        public final String getStudentName() {
            return this.StudentName;
        }

        public final void setStudentName(String studentName) {
            this.StudentName = studentName;
        }

        public final String getSuccessTime() {
            return this.SuccessTime;
        }

        public final void setSuccessTime(String successTime) {
            this.SuccessTime = successTime;
        }

        public final String getTrainRecordId() {
            return this.TrainRecordId;
        }

        public final void setTrainRecordId(String trainRecordId) {
            this.TrainRecordId = trainRecordId;
        }

        public final Integer getTrainScore() {
            return this.TrainScore;
        }

        public final void setTrainScore(Integer trainScore) {
            this.TrainScore = trainScore;
        }

        public final String getUpdateAt() {
            return this.UpdateAt;
        }

        public final void setUpdateAt(String updateAt) {
            this.UpdateAt = updateAt;
        }
    }
}
