/*
 * Holds one DataBean payload of text fields plus one int counter; strings default to "" and the
 * int to 0 when their keys are absent from the JSON.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final class CoursePrepareInfoModel extends BaseNetModel<CoursePrepareInfoModel.DataBean> implements Serializable {

    public static final class DataBean implements Serializable {
        
        private String TeacherId = "";
        
        private String CourseId = "";
        /**
         * CourseCurrent is an int, so a JSON number like 3 binds directly and a quoted "3" is also
         * accepted by Gson's int reading, while non-numeric text fails the parse.
         */
        private int CourseCurrent;
        
        /**
         * StudyContent and HomeworkContent keep the text exactly as received, including any line
         * breaks or markup, with no trimming.
         */
        private String StudyContent = "";
        
        private String HomeworkContent = "";
        
        private String CreateAt = "";
        
        /**
         * CreateAt and UpdateAt are raw strings, so comparing them orders text, not times, unless
         * the format happens to sort lexically.
         */
        private String UpdateAt = "";

        public final String getTeacherId() {
            return this.TeacherId;
        }

        public final void setTeacherId( String TeacherId) {
            this.TeacherId = TeacherId;
        }

        public final String getCourseId() {
            return this.CourseId;
        }

        public final void setCourseId( String CourseId) {
            this.CourseId = CourseId;
        }

        public final int getCourseCurrent() {
            return this.CourseCurrent;
        }

        public final void setCourseCurrent(int CourseCurrent) {
            this.CourseCurrent = CourseCurrent;
        }

        public final String getStudyContent() {
            return this.StudyContent;
        }

        public final void setStudyContent( String StudyContent) {
            this.StudyContent = StudyContent;
        }

        public final String getHomeworkContent() {
            return this.HomeworkContent;
        }

        public final void setHomeworkContent( String HomeworkContent) {
            this.HomeworkContent = HomeworkContent;
        }

        public final String getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt( String CreateAt) {
            this.CreateAt = CreateAt;
        }

        public final String getUpdateAt() {
            return this.UpdateAt;
        }

        public final void setUpdateAt( String UpdateAt) {
            this.UpdateAt = UpdateAt;
        }
        
    }
}
