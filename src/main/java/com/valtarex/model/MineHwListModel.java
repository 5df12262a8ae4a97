/*
 * Holds a response whose payload is a list of DataBean entries, each made of strings, ints, boxed
 * Longs and string lists plus an optional nested HomeworkBean of strings, Longs and an Integer.
 * The beans only store and return values: getters return fields as stored and setters replace them
 * without checks. Both nested classes are Serializable, so a DataBean and its HomeworkBean can
 * pass together through Java serialization, provided the list fields also hold serializable lists.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * 我的-作业
 */
public final class MineHwListModel extends BaseNetModel<List<MineHwListModel.DataBean>> implements Serializable {

    /**
     * Like HomeworkBean, it declares no serialVersionUID, so any change to its fields changes the
     * computed one and breaks reading earlier serialized instances.
     */
    public static final class DataBean implements Serializable {
        /**
         * String fields start as empty strings, so a fresh entry returns an empty string rather
         * than null until a setter stores null.
         */
        private String PageId = "";
        private String HomeworkId = "";
        private String ClassId = "";
        /**
         * SendUserIds, YesUserIds and CloudIds have no initializer, so they stay null until set
         * and need a null check before iteration; their declared type List is not Serializable, so
         * serializing an entry throws NotSerializableException if one holds a list implementation
         * that does not implement Serializable.
         */
        private List<String> SendUserIds;
        private List<String> YesUserIds;
        private String TeacherId = "";
        /**
         * ClassHour, Status, PackNumber, UseNumber, NoNumber and TeacherScore are primitive int,
         * defaulting to 0 and never null, unlike the boxed Integer field in HomeworkBean.
         */
        private int ClassHour;
        private String StudyContent = "";
        private String HomeworkContent = "";
        private int Status;
        private String PackId = "";
        private String PackName = "";
        private int PackNumber;
        private int UseNumber;
        private int NoNumber;
        /**
         * CreateAt and StartTime are boxed Long starting at 0L; after a null is set, unboxing them
         * into a long throws NullPointerException.
         */
        private Long CreateAt = 0L;
        private int TeacherScore;
        private String ClassName = "";
        private String Category = "";
        private String CourseType = "";
        private String CourseName = "";
        private String CoverUrl = "";
        private Long StartTime = 0L;
        private List<String> CloudIds;
        /**
         * HomeworkJson and VipHomeworkJson are held as raw strings; nothing here parses them, so
         * their structure is whatever the code reading them expects.
         */
        private String HomeworkJson = "";
        private String HomeWorkType = "";
        private String VipVideoUrls = "";
        private String VipStudyContent = "";
        private String VipHomeworkJson = "";
        /**
         * Homework has no initializer and stays null until setHomework is called, so callers must
         * check it before reading submission fields.
         */
        private HomeworkBean Homework;

        public final String getCategory() {
            return this.Category;
        }

        public final int getClassHour() {
            return this.ClassHour;
        }

        public final String getClassId() {
            return this.ClassId;
        }

        public final String getClassName() {
            return this.ClassName;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it show up in
         * this entry; the same holds for getSendUserIds and getYesUserIds.
         */
        public final List<String> getCloudIds() {
            return this.CloudIds;
        }

        public final String getCourseName() {
            return this.CourseName;
        }

        public final String getCourseType() {
            return this.CourseType;
        }

        public final String getCoverUrl() {
            return this.CoverUrl;
        }

        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final String getHomeWorkType() {
            return this.HomeWorkType;
        }

        /**
         * Returns the nested record by reference, so setters called on the result change this
         * entry's data.
         */
        public final HomeworkBean getHomework() {
            return this.Homework;
        }

        public final String getHomeworkContent() {
            return this.HomeworkContent;
        }

        public final String getHomeworkId() {
            return this.HomeworkId;
        }

        public final String getHomeworkJson() {
            return this.HomeworkJson;
        }

        public final int getNoNumber() {
            return this.NoNumber;
        }

        public final String getPackId() {
            return this.PackId;
        }

        public final String getPackName() {
            return this.PackName;
        }

        public final int getPackNumber() {
            return this.PackNumber;
        }

        public final String getPageId() {
            return this.PageId;
        }

        public final List<String> getSendUserIds() {
            return this.SendUserIds;
        }

        public final Long getStartTime() {
            return this.StartTime;
        }

        public final int getStatus() {
            return this.Status;
        }

        public final String getStudyContent() {
            return this.StudyContent;
        }

        public final String getTeacherId() {
            return this.TeacherId;
        }

        public final int getTeacherScore() {
            return this.TeacherScore;
        }

        public final int getUseNumber() {
            return this.UseNumber;
        }

        public final String getVipHomeworkJson() {
            return this.VipHomeworkJson;
        }

        public final String getVipStudyContent() {
            return this.VipStudyContent;
        }

        public final String getVipVideoUrls() {
            return this.VipVideoUrls;
        }

        public final List<String> getYesUserIds() {
            return this.YesUserIds;
        }

        public final void setCategory(String category) {
            this.Category = category;
        }

        public final void setClassHour(int classHour) {
            this.ClassHour = classHour;
        }

        public final void setClassId(String classId) {
            this.ClassId = classId;
        }

        public final void setClassName(String className) {
            this.ClassName = className;
        }

        /**
         * Stores the caller's list reference without copying, so later changes the caller makes to
         * that list are seen through getCloudIds.
         */
        public final void setCloudIds(List<String> cloudIds) {
            this.CloudIds = cloudIds;
        }

        public final void setCourseName(String courseName) {
            this.CourseName = courseName;
        }

        public final void setCourseType(String courseType) {
            this.CourseType = courseType;
        }

        public final void setCoverUrl(String coverUrl) {
            this.CoverUrl = coverUrl;
        }

        public final void setCreateAt(Long createAt) {
            this.CreateAt = createAt;
        }

        public final void setHomeWorkType(String homeWorkType) {
            this.HomeWorkType = homeWorkType;
        }

        public final void setHomework(HomeworkBean homework) {
            this.Homework = homework;
        }

        public final void setHomeworkContent(String homeworkContent) {
            this.HomeworkContent = homeworkContent;
        }

        public final void setHomeworkId(String homeworkId) {
            this.HomeworkId = homeworkId;
        }

        public final void setHomeworkJson(String homeworkJson) {
            this.HomeworkJson = homeworkJson;
        }

        public final void setNoNumber(int noNumber) {
            this.NoNumber = noNumber;
        }

        public final void setPackId(String packId) {
            this.PackId = packId;
        }

        public final void setPackName(String packName) {
            this.PackName = packName;
        }

        public final void setPackNumber(int packNumber) {
            this.PackNumber = packNumber;
        }

        public final void setPageId(String pageId) {
            this.PageId = pageId;
        }

        /**
         * Accepts null, which puts the field back in the same state as in a fresh entry.
         */
        public final void setSendUserIds(List<String> sendUserIds) {
            this.SendUserIds = sendUserIds;
        }

        public final void setStartTime(Long startTime) {
            this.StartTime = startTime;
        }

        public final void setStatus(int status) {
            this.Status = status;
        }

        public final void setStudyContent(String studyContent) {
            this.StudyContent = studyContent;
        }

        public final void setTeacherId(String teacherId) {
            this.TeacherId = teacherId;
        }

        public final void setTeacherScore(int teacherScore) {
            this.TeacherScore = teacherScore;
        }

        public final void setUseNumber(int useNumber) {
            this.UseNumber = useNumber;
        }

        public final void setVipHomeworkJson(String vipHomeworkJson) {
            this.VipHomeworkJson = vipHomeworkJson;
        }

        public final void setVipStudyContent(String vipStudyContent) {
            this.VipStudyContent = vipStudyContent;
        }

        public final void setVipVideoUrls(String vipVideoUrls) {
            this.VipVideoUrls = vipVideoUrls;
        }

        public final void setYesUserIds(List<String> yesUserIds) {
            this.YesUserIds = yesUserIds;
        }


        /**
         * Its String fields default to empty strings and its Long and Integer fields to 0L and 0,
         * so a fresh instance never returns null from a getter.
         */
        public static final class HomeworkBean implements Serializable {
            private String HomeworkId = "";
            private String SubmitContent = "";
            private Long SubmitTime = 0L;
            private String EvaluationTeacherId = "";
            private String TeacherContent = "";
            private Long TeacherTime = 0L;
            /**
             * StuSummitStatus is a boxed Integer; once set to null, unboxing it, for example in a
             * switch or an int comparison, throws NullPointerException.
             */
            private Integer StuSummitStatus = 0;

            public final String getEvaluationTeacherId() {
                return this.EvaluationTeacherId;
            }

            public final String getHomeworkId() {
                return this.HomeworkId;
            }

            public final Integer getStuSummitStatus() {
                return this.StuSummitStatus;
            }

            public final String getSubmitContent() {
                return this.SubmitContent;
            }

            public final Long getSubmitTime() {
                return this.SubmitTime;
            }

            public final String getTeacherContent() {
                return this.TeacherContent;
            }

            public final Long getTeacherTime() {
                return this.TeacherTime;
            }

            public final void setEvaluationTeacherId(String evaluationTeacherId) {
                this.EvaluationTeacherId = evaluationTeacherId;
            }

            public final void setHomeworkId(String homeworkId) {
                this.HomeworkId = homeworkId;
            }

            /**
             * The value is kept as given; no check ties it to SubmitTime or TeacherTime, so these
             * fields can disagree.
             */
            public final void setStuSummitStatus(Integer stuSummitStatus) {
                this.StuSummitStatus = stuSummitStatus;
            }

            public final void setSubmitContent(String submitContent) {
                this.SubmitContent = submitContent;
            }

            public final void setSubmitTime(Long submitTime) {
                this.SubmitTime = submitTime;
            }

            public final void setTeacherContent(String teacherContent) {
                this.TeacherContent = teacherContent;
            }

            /**
             * As with SubmitTime, a stored 0L cannot be told apart from a time that was never set.
             */
            public final void setTeacherTime(Long teacherTime) {
                this.TeacherTime = teacherTime;
            }
        }
    }
}
