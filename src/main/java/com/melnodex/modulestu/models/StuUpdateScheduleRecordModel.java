/*
 * Holds a network response whose payload is a list of DataBean records, each carrying identifier,
 * teacher, class and count fields plus an optional nested ManualBean. Reference fields start as an
 * empty string or a zero, and primitive int fields start at 0. The Manual reference starts as
 * null, so on a freshly built bean only it needs a null check. All three classes implement
 * Serializable, which requires each nested object they hold to be serializable as well.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * As in StuTrackMListModel, the wildcard payload type allows reading elements as DataBean but
 * blocks adding them through this type.
 */
public final class StuUpdateScheduleRecordModel extends BaseNetModel<List<? extends StuUpdateScheduleRecordModel.DataBean>> implements Serializable {

    /**
     * 修改排期Model ----->data数据
     */
  public static final class DataBean implements Serializable {

        /**
         * Field names such as Id and StudentsId match incoming keys exactly as written, so a
         * rename changes which key a reflection-based mapper such as Gson fills the field from.
         */
        private String Id = "";
        private String AccountId = "";
        private String StudentsId = "";
        private String ClassTableId = "";
        private String ClassId = "";
        private String TeacherId = "";
        private String TeacherName = "";

        /**
         * Long here, whereas CreateAt in StuTrackMListModel.DataBean is Integer, so a value moved
         * between the two beans needs conversion.
         */
        private Long CreateAt = 0L;
        /**
         * Boxed and defaulting to 0. setUsedNumber(null) is accepted, and unboxing getUsedNumber()
         * after that throws NullPointerException.
         */
        private Integer UsedNumber = 0;
        private String ClassName = "";

        private String Category = "";
        private String CourseType = "";


      /**
       * Nested inside DataBean, so its full name is
       * StuUpdateScheduleRecordModel.DataBean.ManualBean. Number and OldCurrent are primitive int,
       * so they read 0 when never set and can never be null, unlike EndClassTime.
       */
      public static final class ManualBean implements Serializable {
            private Long EndClassTime = 0L;
            private int Number;
            private int OldCurrent;
            private String Remark = "";
            private String EditTeacherId = "";
            private String EditTeacherName = "";

            public final Long getEndClassTime() {
                return this.EndClassTime;
            }

            public final void setEndClassTime(Long endClassTime) {
                this.EndClassTime = endClassTime;
            }


            public final int getNumber() {
                return this.Number;
            }

            public final void setNumber(int number) {
                this.Number = number;
            }

            public final int getOldCurrent() {
                return this.OldCurrent;
            }

            public final void setOldCurrent(int oldCurrent) {
                this.OldCurrent = oldCurrent;
            }

            public final String getRemark() {
                return this.Remark;
            }

            public final void setRemark(String remark) {
                this.Remark = remark;
            }

            public final String getEditTeacherId() {
                return this.EditTeacherId;
            }

            public final void setEditTeacherId(String editTeacherId) {
                this.EditTeacherId = editTeacherId;
            }

            public final String getEditTeacherName() {
                return this.EditTeacherName;
            }

            public final void setEditTeacherName(String editTeacherName) {
                this.EditTeacherName = editTeacherName;
            }
        }

        /**
         * Has no initializer, so it stays null until setManual is called or a mapper fills it.
         * Callers of getManual() must handle null.
         */
        private StuUpdateScheduleRecordModel.DataBean.ManualBean Manual;

        public final String getId() {
            return this.Id;
        }

        public final void setId(String id) {
            this.Id = id;
        }

        public final String getAccountId() {
            return this.AccountId;
        }

        public final void setAccountId(String accountId) {
            this.AccountId = accountId;
        }

        public final String getStudentsId() {
            return this.StudentsId;
        }

        public final void setStudentsId(String studentsId) {
            this.StudentsId = studentsId;
        }

        public final String getClassTableId() {
            return this.ClassTableId;
        }

        public final void setClassTableId(String classTableId) {
            this.ClassTableId = classTableId;
        }

        public final String getClassId() {
            return this.ClassId;
        }

        public final void setClassId(String classId) {
            this.ClassId = classId;
        }

        public final String getTeacherId() {
            return this.TeacherId;
        }

        public final void setTeacherId(String teacherId) {
            this.TeacherId = teacherId;
        }

        public final String getTeacherName() {
            return this.TeacherName;
        }

        public final void setTeacherName(String teacherName) {
            this.TeacherName = teacherName;
        }

        public final Long getCreateAt() {
            return this.CreateAt;
        }

        public final void setCreateAt(Long createAt) {
            this.CreateAt = createAt;
        }

        public final StuUpdateScheduleRecordModel.DataBean.ManualBean getManual() {
            return this.Manual;
        }

        public final void setManual(StuUpdateScheduleRecordModel.DataBean.ManualBean manual) {
            this.Manual = manual;
        }

        public final Integer getUsedNumber() {
            return this.UsedNumber;
        }

        public final void setUsedNumber(Integer usedNumber) {
            this.UsedNumber = usedNumber;
        }

        public final String getClassName() {
            return this.ClassName;
        }

        public final void setClassName(String className) {
            this.ClassName = className;
        }

        /**
         * Primitive int declared after the accessors. It cannot be null, so an absent value and a
         * real 0 look the same.
         */
        private int Status;

        public final int getStatus() {
            return this.Status;
        }

        public final void setStatus(int status) {
            this.Status = status;
        }

        public final String getCategory() {
            return this.Category;
        }

        public final void setCategory(String category) {
            this.Category = category;
        }

        public final String getCourseType() {
            return this.CourseType;
        }

        public final void setCourseType(String courseType) {
            this.CourseType = courseType;
        }

        /**
         * Follows the same primitive rule as Status: it defaults to 0, and an absent value cannot
         * be told apart from 0.
         */
        private int TeacherScore;

        public final int getTeacherScore() {
            return this.TeacherScore;
        }

        public final void setTeacherScore(int teacherScore) {
            this.TeacherScore = teacherScore;
        }

}

}
