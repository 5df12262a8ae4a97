/*
 * Response model whose data is a list of per-student homework status rows. Each row pairs a
 * student id and class id with a homework record and the student's profile, both nested beans.
 * Every class here is a plain holder: getters return the stored field and setters replace it, with
 * no checks or derived values. String and number fields start at empty or zero, while the two
 * nested objects start null.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：学生状态列表
 */
public final class ClassHWStatusListModel extends BaseNetModel<List<ClassHWStatusListModel.DataBean>> implements Serializable {

    /**
     * One row of the list; being final, it cannot be subclassed, so the list holds only instances
     * of exactly this type.
     */
    public static final class DataBean implements Serializable {

        /**
         * No initializer: stays null until setHomework runs, so callers must check before reading
         * its fields.
         */
        private HomeworkBean Homework;
        private UserInfoBean UserInfo;
        /**
         * Start as empty strings; setters store whatever they get, null included, so getters can
         * still return null.
         */
        private String StudentsId = "";
        private String ClassId = "";

        public final String getClassId() {
            return ClassId;
        }

        public final HomeworkBean getHomework() {
            return Homework;
        }

        public final String getStudentsId() {
            return StudentsId;
        }

        public final UserInfoBean getUserInfo() {
            return UserInfo;
        }

        public final void setClassId(String str) {
            this.ClassId = str;
        }

        public final void setHomework(HomeworkBean bean) {
            this.Homework = bean;
        }

        public final void setStudentsId(String str) {
            this.StudentsId = str;
        }

        /**
         * Stores the given reference as is; passing null makes getUserInfo return null again.
         */
        public final void setUserInfo(UserInfoBean bean) {
            this.UserInfo = bean;
        }

        /**
         * Holds the submission content and time plus the teacher content and time for one homework
         * id.
         */
        public static final class HomeworkBean implements Serializable {
            private String EvaluationTeacherId = "";
            private String HomeworkId = "";
            private String SubmitContent = "";
            /**
             * Boxed Long starting at 0L; no unit is set by this code, and after a null is set here
             * any unboxing of getSubmitTime throws NullPointerException.
             */
            private Long SubmitTime = 0L;
            private String TeacherContent = "";
            private Long TeacherTime = 0L;

            public final String getEvaluationTeacherId() {
                return this.EvaluationTeacherId;
            }

            public final String getHomeworkId() {
                return this.HomeworkId;
            }

            public final String getSubmitContent() {
                return this.SubmitContent;
            }

            /**
             * Returns the boxed value, so comparing two times with == compares references, not
             * values; use equals, or unbox after a null check.
             */
            public final Long getSubmitTime() {
                return this.SubmitTime;
            }

            public final String getTeacherContent() {
                return this.TeacherContent;
            }

            public final Long getTeacherTime() {
                return this.TeacherTime;
            }

            public final void setEvaluationTeacherId(String str) {
                this.EvaluationTeacherId = str;
            }

            public final void setHomeworkId(String str) {
                this.HomeworkId = str;
            }

            public final void setSubmitContent(String str) {
                this.SubmitContent = str;
            }

            public final void setSubmitTime(Long j) {
                this.SubmitTime = j;
            }

            public final void setTeacherContent(String str) {
                this.TeacherContent = str;
            }

            /**
             * Same null rule as setSubmitTime.
             */
            public final void setTeacherTime(Long j) {
                this.TeacherTime = j;
            }
        }

        /**
         * Student profile attached to the row; Age, JpUserId and Status are primitive ints that
         * default to 0 and can never be null, unlike the String and Long fields.
         */
        public static final class UserInfoBean implements Serializable {

            private int Age;
            private int JpUserId;
            private int Status;
            private String Appt = "";
            private String Birthday = "";
            private String HeaderImage = "";
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String Sex = "";
            /**
             * Boxed like the homework times: 0L by default, null if set so.
             */
            private Long VipDay = 0L;
            private String VipEndTime = "";

            public final int getAge() {
                return this.Age;
            }

            public final String getAppt() {
                return this.Appt;
            }

            public final String getBirthday() {
                return this.Birthday;
            }

            public final String getHeaderImage() {
                return this.HeaderImage;
            }

            public final String getId() {
                return this.Id;
            }

            public final int getJpUserId() {
                return this.JpUserId;
            }

            public final String getName() {
                return this.Name;
            }

            public final String getPhone() {
                return this.Phone;
            }

            public final String getSex() {
                return this.Sex;
            }

            public final int getStatus() {
                return this.Status;
            }

            public final Long getVipDay() {
                return this.VipDay;
            }

            /**
             * Kept as a raw string; nothing here parses or checks its format.
             */
            public final String getVipEndTime() {
                return this.VipEndTime;
            }

            public final void setAge(int i) {
                this.Age = i;
            }

            public final void setAppt(String str) {
                this.Appt = str;
            }

            public final void setBirthday(String str) {
                this.Birthday = str;
            }

            public final void setHeaderImage(String str) {
                this.HeaderImage = str;
            }

            public final void setId(String str) {
                this.Id = str;
            }

            public final void setJpUserId(int i) {
                this.JpUserId = i;
            }

            public final void setName(String str) {
                this.Name = str;
            }

            public final void setPhone(String str) {
                this.Phone = str;
            }

            public final void setSex(String str) {
                this.Sex = str;
            }

            public final void setStatus(int i) {
                this.Status = i;
            }

            /**
             * Accepts null; getVipDay then returns null rather than 0.
             */
            public final void setVipDay(Long l) {
                this.VipDay = l;
            }

            public final void setVipEndTime(String str) {
                this.VipEndTime = str;
            }
        }
    }

}
