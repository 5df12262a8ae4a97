/*
 * Network model for course preparation data, carried in a nested DataBean that holds a teacher id,
 * course id, current course number, study and homework content, and create and update stamps. The
 * outer class only binds BaseNetModel's type parameter to DataBean. All DataBean accessors are
 * final, so subclasses cannot change how the fields are read or written.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

public final  class MsgCoursePrepareInfoModel extends BaseNetModel<MsgCoursePrepareInfoModel.DataBean> implements Serializable {
    // 课程预习

    public final static class DataBean implements Serializable{
        /**
         * Every string field starts as "" rather than null, so an instance built with the no-arg
         * constructor returns empty strings for any field never set. A setter called with null
         * still stores null.
         */
        private String TeacherId="";
        private String CourseId="";
        /**
         * Defaults to 0 when the field is never set.
         */
        private int CourseCurrent;

        /**
         * If this bean is filled by field reflection, the JSON keys must match these capitalized
         * field names exactly, not the getter names.
         */
        private String StudyContent="";

        private String HomeworkContent="";

        private String CreateAt="";

        private String UpdateAt="";

        /**
         * The public no-arg constructor lets reflective mappers create an instance, and the field
         * initializers still apply when they do.
         */
        public DataBean(){}

        public final String getTeacherId() {
            return TeacherId;
        }

        public final void setTeacherId(String  teacherId) {
            this.TeacherId = teacherId;
        }

        public final String getCourseId() {
            return CourseId;
        }

        public final void setCourseId(String courseId) {
            this.CourseId = courseId;
        }

        public final int getCourseCurrent() {
            return CourseCurrent;
        }

        public final void setCourseCurrent( int courseCurrent) {
            this.CourseCurrent = courseCurrent;
        }

        public final String getStudyContent() {
            return StudyContent;
        }

        public final void setStudyContent(String studyContent) {
            this.StudyContent = studyContent;
        }

        public final String getHomeworkContent() {
            return HomeworkContent;
        }

        public final void setHomeworkContent( String homeworkContent) {
            this.HomeworkContent = homeworkContent;
        }

        public final String getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt( String createAt) {
            this.CreateAt = createAt;
        }

        public final String getUpdateAt() {
            return UpdateAt;
        }

        public final void setUpdateAt( String updateAt) {
            this.UpdateAt = updateAt;
        }

    }
}
