/*
 * Describes a list of entries. MineHwListModel passes List<DataBean> to BaseNetModel as its type
 * argument. Each DataBean holds ids, course and class names, three time values kept as strings, a
 * cover URL, and the integers ClassCurrent and TeacherScore, each behind a plain getter and
 * setter.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MineHwListModel extends BaseNetModel<List<MineHwListModel.DataBean>> implements Serializable {
    /**
     * Static nested and Serializable, so it can be built and serialized without an enclosing
     * MineHwListModel; strings start as "" and ints at 0.
     */
    public static final class DataBean implements Serializable {
        private String Id = "";
        private String ClassId = "";
        private int ClassCurrent;
        private String CourseName = "";
        private String ClassName = "";
        private String StudentsId = "";
        /**
         * PerformanceTime, SubmitTime and TeacherTime are stored as unparsed strings, so ordering
         * or comparing them needs parsing by the caller; an unset one reads as "".
         */
        private String PerformanceTime = "";
        private String SubmitTime = "";
        private String TeacherTime = "";
        private String CoverUrl = "";
        /**
         * Defaults to 0 when unset, so an absent score and a score of 0 read the same; the setter
         * accepts any int, negatives included.
         */
        private int  TeacherScore;


        public final String getId() {
            return Id;
        }

        public final void setId(String value) {
            this.Id = value;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final void setClassId(String value) {
            this.ClassId = value;
        }

        public final int getClassCurrent() {
            return ClassCurrent;
        }

        public final void setClassCurrent(int value) {
            this.ClassCurrent = value;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final void setCourseName(String value) {
            this.CourseName = value;
        }

        public final String getClassName() {
            return ClassName;
        }

        public final void setClassName(String value) {
            this.ClassName = value;
        }

        public final String getStudentsId() {
            return StudentsId;
        }

        public final void setStudentsId(String value) {
            this.StudentsId = value;
        }

        public final String getPerformanceTime() {
            return PerformanceTime;
        }

        public final void setPerformanceTime(String value) {
            this.PerformanceTime = value;
        }

        public final String getSubmitTime() {
            return SubmitTime;
        }

        public final void setSubmitTime(String value) {
            this.SubmitTime = value;
        }

        public final String getTeacherTime() {
            return TeacherTime;
        }

        public final void setTeacherTime(String value) {
            this.TeacherTime = value;
        }

        public final String getCoverUrl() {
            return CoverUrl;
        }

        public final void setCoverUrl(String value) {
            this.CoverUrl = value;
        }

        public final int getTeacherScore() {
            return TeacherScore;
        }

        public final void setTeacherScore(int value) {
            this.TeacherScore = value;
        }

    }

}
