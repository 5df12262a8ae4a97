/*
 * Carries a homework list response: the outer class fixes the payload type of BaseNetModel to a
 * list of DataBean, and each DataBean is one homework record held in plain fields with a getter
 * and setter per field. DataBean refers to an HwLearningProcesBean holding one submission with its
 * teacher comment, and to a MsgHwListItemModel for the homework item. Every method only reads or
 * writes a single field, so objects share state only through the lists and nested beans passed to
 * setters, and no call order is required.
 */
package com.melnodex.model_message.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * @title:作业
 **/
public final class MsgHWListModel extends BaseNetModel<List<MsgHWListModel.DataBean>> implements Serializable {
    /**
     * One record of the list payload. String fields start as "" and number fields as 0, so their
     * getters return non-null values until a setter stores null; the three List fields and the two
     * nested bean fields have no initializer and stay null until set.
     */
    public static final class DataBean implements Serializable  {
        private String HomeworkId = "";//作业编号
        private String ClassId = "";//课程班级
        private String TeacherId = "";//老师ID
        /**
         * Left null by default, unlike the scalar fields, so code that iterates it must check for
         * null first.
         */
        private List<String> CloudIds;//	云班课IDs
        /**
         * Boxed Integer: after setStatus(null), unboxing as in int s = getStatus() throws
         * NullPointerException; the same holds for the other Integer and Long fields.
         */
        private Integer Status = 0;//	作业状态
        private String StudyContent = ""; //	作业学习要求
        private String HomeworkContent = ""; //	作业内容
        private String PackId = ""; //	课程包ID
        private String PackName = "";
        private Integer ClassHour = 0;
        private Integer PackNumber = 0;//	课程包课次
        /**
         * Defaults to 0L, which cannot be told apart from a stored value of 0 by reading the field
         * alone.
         */
        private Long CreateAt = 0L;//		作业布置时间	时间戳
        private Integer NoNumber = 0;//	未交人数
        private String ClassName = "";//	班级名称
        private String Category = "";//	类型
        private String CourseType = "";//	课程类型
        private String CourseId = "";//	课程ID
        private String CourseName = "";
        private String CoverUrl = "";
        private Long StartTime = 0L;
        private String HomeworkJson = "";
        private String HomeWorkType = "";
        private String VipVideoUrls = "";
        private String VipStudyContent = "";
        private String VipHomeworkJson = "";
        /**
         * Kept separately from CreateAt; each setter assigns only its own field, so setting one
         * never updates the other and the two can disagree.
         */
        private String CreateTime = "";
        private String CpId = "";
        private String MechanismNickName = "";
        /**
         * Like YesUserIds below, starts null and holds whatever list reference its setter is
         * given.
         */
        private List<String> SendUserIds;
        private List<String> YesUserIds;
        /**
         * Null until setHomeworkLearningProces is called, so
         * getHomeworkLearningProces().getSubmitContent() on a fresh DataBean throws
         * NullPointerException.
         */
        private HwLearningProcesBean HomeworkLearningProces;
        private MsgHwListItemModel Homework;

        public final String getCategory() {
            return Category;
        }

        public final Integer getClassHour() {
            return ClassHour;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final String getClassName() {
            return ClassName;
        }

        /**
         * Returns the stored list itself, not a copy, so changes the caller makes to it are seen
         * by this bean and by anyone else holding it.
         */
        public final List<String> getCloudIds() {
            return CloudIds;
        }

        public final String getCourseId() {
            return CourseId;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final String getCourseType() {
            return CourseType;
        }

        public final String getCoverUrl() {
            return CoverUrl;
        }

        public final String getCpId() {
            return CpId;
        }

        public final Long getCreateAt() {
            return CreateAt;
        }

        public final String getCreateTime() {
            return CreateTime;
        }

        public final String getHomeWorkType() {
            return HomeWorkType;
        }

        /**
         * Returns null on a DataBean whose Homework was never set.
         */
        public final MsgHwListItemModel getHomework() {
            return Homework;
        }

        public final String getHomeworkContent() {
            return HomeworkContent;
        }

        public final String getHomeworkId() {
            return HomeworkId;
        }

        public final String getHomeworkJson() {
            return HomeworkJson;
        }

        public final HwLearningProcesBean getHomeworkLearningProces() {
            return HomeworkLearningProces;
        }

        public final String getMechanismNickName() {
            return MechanismNickName;
        }

        public final Integer getNoNumber() {
            return NoNumber;
        }

        public final String getPackId() {
            return PackId;
        }

        public final String getPackName() {
            return PackName;
        }

        public final Integer getPackNumber() {
            return PackNumber;
        }

        public final List<String> getSendUserIds() {
            return SendUserIds;
        }

        public final Long getStartTime() {
            return StartTime;
        }

        public final Integer getStatus() {
            return Status;
        }

        public final String getStudyContent() {
            return StudyContent;
        }

        public final String getTeacherId() {
            return TeacherId;
        }

        public final String getVipHomeworkJson() {
            return VipHomeworkJson;
        }

        public final String getVipStudyContent() {
            return VipStudyContent;
        }

        public final String getVipVideoUrls() {
            return VipVideoUrls;
        }

        public final List<String> getYesUserIds() {
            return YesUserIds;
        }

        public final void setCategory(String category) {
            this.Category = category;
        }

        public final void setClassHour(Integer classHour) {
            this.ClassHour = classHour;
        }

        public final void setClassId(String classId) {
            this.ClassId = classId;
        }

        public final void setClassName(String className) {
            this.ClassName = className;
        }

        /**
         * Stores the caller's reference as given, with no copy and no null check; setSendUserIds
         * and setYesUserIds behave the same way.
         */
        public final void setCloudIds(List<String> cloudIds) {
            this.CloudIds = cloudIds;
        }

        public final void setCourseId(String courseId) {
            this.CourseId = courseId;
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

        public final void setCpId(String cpId) {
            this.CpId = cpId;
        }

        public final void setCreateAt(Long createAt) {
            this.CreateAt = createAt;
        }

        public final void setCreateTime(String createTime) {
            this.CreateTime = createTime;
        }

        public final void setHomeWorkType(String homeWorkType) {
            this.HomeWorkType = homeWorkType;
        }

        public final void setHomework(MsgHwListItemModel homework) {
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

        public final void setHomeworkLearningProces(HwLearningProcesBean hwLearningProcesBean) {
            this.HomeworkLearningProces = hwLearningProcesBean;
        }

        public final void setMechanismNickName(String mechanismNickName) {
            this.MechanismNickName = mechanismNickName;
        }

        public final void setNoNumber(Integer noNumber) {
            this.NoNumber = noNumber;
        }

        public final void setPackId(String packId) {
            this.PackId = packId;
        }

        public final void setPackName(String packName) {
            this.PackName = packName;
        }

        public final void setPackNumber(Integer packNumber) {
            this.PackNumber = packNumber;
        }

        public final void setSendUserIds(List<String> sendUserIds) {
            this.SendUserIds = sendUserIds;
        }

        public final void setStartTime(Long startTime) {
            this.StartTime = startTime;
        }

        public final void setStatus(Integer status) {
            this.Status = status;
        }

        public final void setStudyContent(String studyContent) {
            this.StudyContent = studyContent;
        }

        public final void setTeacherId(String teacherId) {
            this.TeacherId = teacherId;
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
         * Static nested type, so an instance keeps no hidden reference to an enclosing DataBean
         * and can be built or serialized on its own. Its HomeworkId is a separate field from
         * DataBean's HomeworkId, and nothing here checks that the two match.
         */
        public static final class HwLearningProcesBean implements Serializable {
            private String HomeworkId = "";//	作业编号
            private String SubmitContent = "";//	学生作答
            /**
             * Defaults to 0L like TeacherTime below; both are boxed, so unboxing either after a
             * null set throws NullPointerException.
             */
            private Long SubmitTime = 0L;//	交作业时间	时间戳
            private String EvaluationTeacherId = "";//评语老师ID
            private String TeacherContent = "";
            private Long TeacherTime = 0L;

            public final String getEvaluationTeacherId() {
                return EvaluationTeacherId;
            }

            public final String getHomeworkId() {
                return HomeworkId;
            }

            public final String getSubmitContent() {
                return SubmitContent;
            }

            public final Long getSubmitTime() {
                return SubmitTime;
            }

            public final String getTeacherContent() {
                return TeacherContent;
            }

            public final Long getTeacherTime() {
                return TeacherTime;
            }

            public final void setEvaluationTeacherId(String evaluationTeacherId) {
                this.EvaluationTeacherId = evaluationTeacherId;
            }

            public final void setHomeworkId(String homeworkId) {
                this.HomeworkId = homeworkId;
            }

            public final void setSubmitContent(String submitContent) {
                this.SubmitContent = submitContent;
            }

            /**
             * Stores the value as given, null included; no check ties it to TeacherTime or to the
             * parent's CreateAt.
             */
            public final void setSubmitTime(Long submitTime) {
                this.SubmitTime = submitTime;
            }

            public final void setTeacherContent(String teacherContent) {
                this.TeacherContent = teacherContent;
            }

            public final void setTeacherTime(Long teacherTime) {
                this.TeacherTime = teacherTime;
            }
        }

    }
}
