/*
 * Holds a network response whose payload, through the BaseNetModel type argument, is a list of
 * DataBean records, each a flat set of text and number fields with one getter and setter per
 * field. Neither class does more than store values. Each field starts as an empty string or zero,
 * so a bean built by its no-argument constructor returns no nulls until a setter or mapper stores
 * one.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The payload type is List<? extends DataBean>, so code can read elements as DataBean, but the
 * compiler rejects adding elements through that type. Build a List<DataBean> and pass it whole
 * instead.
 */
public final class StuTrackMListModel extends BaseNetModel<List<? extends StuTrackMListModel.DataBean>> implements Serializable {
    /**
     * Static nested, so it can be created without an outer instance. With no serialVersionUID
     * declared, Java serialization derives one from the class shape, so adding or removing a field
     * makes earlier serialized instances unreadable.
     */
    public static final class DataBean implements Serializable {

        /**
         * Field names, including the capital first letters and the underscore in _id, are what a
         * reflection-based JSON mapper such as Gson matches against keys by default. Renaming a
         * field changes which key fills it.
         */
        private String AuditionCourse = "";

        /**
         * Long, unlike the Integer fields CreateAt, UpdateAt and NextPhoneTime, so it can hold
         * values above 2,147,483,647.
         */
        private Long AuditionTime = 0L;
        private String ClueId = "";
        /**
         * Integer, not Long, so it tops out at 2,147,483,647. Once setCreateAt(null) is called,
         * unboxing getCreateAt() throws NullPointerException.
         */
        private Integer CreateAt = 0;
        private String DetailRemark = "";

        private String FollowTeacher = "";

        private String FollowTeacherId = "";

        private Long MarkTime = 0L;
        private Integer NextPhoneTime = 0;

        private String RemarkRes = "";
        /**
         * Boxed with a default of 0. setStatus(null) is accepted, and unboxing getStatus() after
         * that throws NullPointerException.
         */
        private Integer Status = 0;

        private Integer UpdateAt = 0;

        private Long VisitTime = 0L;
        private String _id = "";


        public final String getAuditionCourse() {
            return this.AuditionCourse;
        }

        public final void setAuditionCourse(String auditionCourse) {
            this.AuditionCourse = auditionCourse;
        }

        public final Long getAuditionTime() {
            return this.AuditionTime;
        }

        public final void setAuditionTime(Long auditionTime) {
            this.AuditionTime = auditionTime;
        }

        public final String getClueId() {
            return this.ClueId;
        }

        public final void setClueId(String clueId) {
            this.ClueId = clueId;
        }

        public final Integer getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(Integer createAt) {
            this.CreateAt = createAt;
        }

        public final String getDetailRemark() {
            return this.DetailRemark;
        }

        public final void setDetailRemark(String detailRemark) {
            this.DetailRemark = detailRemark;
        }

        public final String getFollowTeacher() {
            return this.FollowTeacher;
        }

        public final void setFollowTeacher(String followTeacher) {
            this.FollowTeacher = followTeacher;
        }

        public final String getFollowTeacherId() {
            return this.FollowTeacherId;
        }

        public final void setFollowTeacherId(String followTeacherId) {
            this.FollowTeacherId = followTeacherId;
        }

        public final Long getMarkTime() {
            return this.MarkTime;
        }

        public final void setMarkTime(Long markTime) {
            this.MarkTime = markTime;
        }

        public final Integer getNextPhoneTime() {
            return this.NextPhoneTime;
        }

        public final void setNextPhoneTime(Integer nextPhoneTime) {
            this.NextPhoneTime = nextPhoneTime;
        }

        public final String getRemarkRes() {
            return this.RemarkRes;
        }

        public final void setRemarkRes(String remarkRes) {
            this.RemarkRes = remarkRes;
        }

        public final Integer getStatus() {
            return this.Status;
        }

        public final void setStatus(Integer status) {
            this.Status = status;
        }

        public final Integer getUpdateAt() {
            return this.UpdateAt;
        }

        public final void setUpdateAt(Integer updateAt) {
            this.UpdateAt = updateAt;
        }

        public final Long getVisitTime() {
            return this.VisitTime;
        }

        public final void setVisitTime(Long visitTime) {
            this.VisitTime = visitTime;
        }

        public final String get_id() {
            return this._id;
        }

        public final void set_id(String id) {
            this._id = id;
        }

        /**
         * Declared after the accessors, but it behaves like the fields above: it has the same zero
         * default and maps by its exact name.
         */
        private Long AuditionEndTime = 0L;

        public final Long getAuditionEndTime() {
            return this.AuditionEndTime;
        }

        public final void setAuditionEndTime(Long auditionEndTime) {
            this.AuditionEndTime = auditionEndTime;
        }

        private String AuditionAgeRange = "";

        public final String getAuditionAgeRange() {
            return this.AuditionAgeRange;
        }

        public final void setAuditionAgeRange(String auditionAgeRange) {
            this.AuditionAgeRange = auditionAgeRange;
        }

        private String AuditionTeacher = "";

        public final String getAuditionTeacher() {
            return this.AuditionTeacher;
        }

        public final void setAuditionTeacher(String auditionTeacher) {
            this.AuditionTeacher = auditionTeacher;
        }

        private String StatusContent = "";

        public final String getStatusContent() {
            return this.StatusContent;
        }

        public final void setStatusContent(String statusContent) {
            this.StatusContent = statusContent;
        }

        private String Content = "";

        public final String getContent() {
            return this.Content;
        }

        public final void setContent(String content) {
            this.Content = content;
        }

}

}
