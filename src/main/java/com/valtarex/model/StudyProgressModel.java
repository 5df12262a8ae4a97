/*
 * Fixes BaseNetModel's type parameter to a DataBean that combines two Integer counters,
 * ClassAwayNum and HandHomeworkNum, with a list of ListBean records. Each ListBean ties together
 * account, student, class, class-table, course and teacher identifiers and can hold three nested
 * objects, a ManualBean, a HomeworkBean and a ClassPackStructBean, each null until set. The
 * counters are separate fields that nothing here recomputes from the list, so a caller that edits
 * the list and wants them to agree has to update them too.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import org.jetbrains.annotations.Nullable;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance writes DataBean, its list and every nested bean inside each ListBean;
 * all five nested classes implement Serializable, and a new field of a non-Serializable type
 * anywhere in that tree would make the whole write fail once it holds a value.
 */
public final  class StudyProgressModel extends BaseNetModel<StudyProgressModel.DataBean> implements Serializable {
    public static final  class DataBean implements Serializable {
        /**
         * Integer counters starting at 0; unboxing either into int after a null was set throws
         * NullPointerException, so add them only after a null check.
         */
        @Nullable
        private Integer ClassAwayNum = 0;
        @Nullable
        private Integer HandHomeworkNum = 0;
        /**
         * No initializer, so getList() returns null until setList is called. The field's name
         * obscures the java.util.List type inside expressions in DataBean, so a call such as
         * List.of() would resolve to this field; write java.util.List.of() there.
         */
        @Nullable
        private List<ListBean> List;

        @Nullable
        public final Integer getClassAwayNum() {
            return this.ClassAwayNum;
        }

        public final void setClassAwayNum(@Nullable Integer value) {
            this.ClassAwayNum = value;
        }

        @Nullable
        public final Integer getHandHomeworkNum() {
            return this.HandHomeworkNum;
        }

        public final void setHandHomeworkNum(@Nullable Integer value) {
            this.HandHomeworkNum = value;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing entries through the
         * result changes this bean's contents.
         */
        @Nullable
        public final List<ListBean> getList() {
            return this.List;
        }

        /**
         * Keeps a reference to the caller's list rather than copying it; later changes the caller
         * makes to that list show up here.
         */
        public final void setList(@Nullable List<ListBean> value) {
            this.List = value;
        }

        /**
         * Static, so a ListBean is created with new ListBean() and needs no DataBean instance;
         * from outside, its nested types are named StudyProgressModel.DataBean.ListBean.ManualBean
         * and so on.
         */
        public static final  class ListBean implements Serializable {
            @Nullable
            private String Id = "";
            @Nullable
            private String AccountId = "";
            @Nullable
            private String StudentsId = "";
            /**
             * ClassTableId and ClassId are separate identifiers; setting one does not fill in the
             * other.
             */
            @Nullable
            private String ClassTableId = "";
            @Nullable
            private String ClassId = "";
            /**
             * LessonType, Category and CourseType are free strings, not enums, so comparisons need
             * equals and any value, including null, is accepted.
             */
            @Nullable
            private String LessonType = "";
            /**
             * Null until setHomework is called, unlike the string fields around it, which start
             * empty; check before reading HomeworkBean fields through it.
             */
            @Nullable
            private HomeworkBean Homework;
            /**
             * TeacherId and TeacherName are stored independently of ManualBean's EditTeacherId and
             * EditTeacherName; updating one pair leaves the other unchanged.
             */
            @Nullable
            private String TeacherId = "";
            @Nullable
            private String TeacherName = "";
            /**
             * Starts at 0L and is a Long, so it can be null; unboxing it after setCreateAt(null)
             * throws NullPointerException.
             */
            @Nullable
            private Long CreateAt = 0L;
            /**
             * Null until set, so getManual() needs a null check before getClassName() or any other
             * ManualBean getter.
             */
            @Nullable
            private ManualBean Manual;
            /**
             * Integer starting at 0; nothing here bounds it against ClassPackStructBean's
             * PackNumber or ClassHour.
             */
            @Nullable
            private Integer UsedNumber = 0;
            /**
             * Separate from ManualBean's own ClassName field; the two can differ and nothing
             * copies one into the other.
             */
            @Nullable
            private String ClassName = "";
            @Nullable
            private String Category = "";
            /**
             * CourseType, CourseId and CourseName are independent strings; setting CourseId does
             * not look up or change CourseName.
             */
            @Nullable
            private String CourseType = "";
            @Nullable
            private String CourseId = "";
            @Nullable
            private String CourseName = "";
            /**
             * A primitive int, so it starts at 0 and can never be null, while the Status fields in
             * the other beans of this package are Integer and start at 1; code moving a status
             * between these types must not assume they share an initial value.
             */
            private int Status;
            /**
             * Null until set, so getClassPackStruct().getPackName() throws NullPointerException on
             * a ListBean never given one.
             */
            @Nullable
            private ClassPackStructBean ClassPackStruct;
            /**
             * A primitive int starting at 0, so an unset score and a score of 0 cannot be told
             * apart; there is no null to mark absence.
             */
            private int TeacherScore;

            @Nullable
            public final String getId() {
                return this.Id;
            }

            public final void setId(@Nullable String value) {
                this.Id = value;
            }

            @Nullable
            public final String getAccountId() {
                return this.AccountId;
            }

            public final void setAccountId(@Nullable String value) {
                this.AccountId = value;
            }

            @Nullable
            public final String getStudentsId() {
                return this.StudentsId;
            }

            public final void setStudentsId(@Nullable String value) {
                this.StudentsId = value;
            }

            @Nullable
            public final String getClassTableId() {
                return this.ClassTableId;
            }

            public final void setClassTableId(@Nullable String value) {
                this.ClassTableId = value;
            }

            @Nullable
            public final String getClassId() {
                return this.ClassId;
            }

            public final void setClassId(@Nullable String value) {
                this.ClassId = value;
            }

            @Nullable
            public final String getLessonType() {
                return this.LessonType;
            }

            public final void setLessonType(@Nullable String value) {
                this.LessonType = value;
            }

            @Nullable
            public final ManualBean getManual() {
                return this.Manual;
            }

            public final void setManual(@Nullable ManualBean value) {
                this.Manual = value;
            }

            @Nullable
            public final HomeworkBean getHomework() {
                return this.Homework;
            }

            public final void setHomework(@Nullable HomeworkBean value) {
                this.Homework = value;
            }

            @Nullable
            public final String getTeacherId() {
                return this.TeacherId;
            }

            public final void setTeacherId(@Nullable String value) {
                this.TeacherId = value;
            }

            @Nullable
            public final String getTeacherName() {
                return this.TeacherName;
            }

            public final void setTeacherName(@Nullable String value) {
                this.TeacherName = value;
            }

            @Nullable
            public final Long getCreateAt() {
                return this.CreateAt;
            }

            public final void setCreateAt(@Nullable Long value) {
                this.CreateAt = value;
            }

            @Nullable
            public final Integer getUsedNumber() {
                return this.UsedNumber;
            }

            public final void setUsedNumber(@Nullable Integer value) {
                this.UsedNumber = value;
            }

            @Nullable
            public final String getClassName() {
                return this.ClassName;
            }

            public final void setClassName(@Nullable String value) {
                this.ClassName = value;
            }

            @Nullable
            public final String getCategory() {
                return this.Category;
            }

            public final void setCategory(@Nullable String value) {
                this.Category = value;
            }

            @Nullable
            public final String getCourseType() {
                return this.CourseType;
            }

            public final void setCourseType(@Nullable String value) {
                this.CourseType = value;
            }

            @Nullable
            public final String getCourseId() {
                return this.CourseId;
            }

            public final void setCourseId(@Nullable String value) {
                this.CourseId = value;
            }

            @Nullable
            public final String getCourseName() {
                return this.CourseName;
            }

            public final void setCourseName(@Nullable String value) {
                this.CourseName = value;
            }

            public final int getStatus() {
                return this.Status;
            }

            public final void setStatus(int value) {
                this.Status = value;
            }

            @Nullable
            public final ClassPackStructBean getClassPackStruct() {
                return this.ClassPackStruct;
            }

            public final void setClassPackStruct(@Nullable ClassPackStructBean value) {
                this.ClassPackStruct = value;
            }

            public final int getTeacherScore() {
                return this.TeacherScore;
            }

            public final void setTeacherScore(int value) {
                this.TeacherScore = value;
            }

            /**
             * Static and Serializable so it can be written as part of a ListBean; its fields start
             * at 0, 0L or an empty string and are replaced as given by its setters.
             */
            public static final  class ManualBean implements Serializable {
                /**
                 * A Long starting at 0L; nothing here compares it with the enclosing ListBean's
                 * CreateAt.
                 */
                @Nullable
                private Long EndClassTime = 0L;
                /**
                 * Number and OldCurrent are independent Integers starting at 0; nothing here
                 * derives one from the other or checks their range.
                 */
                @Nullable
                private Integer Number = 0;
                @Nullable
                private Integer OldCurrent = 0;
                @Nullable
                private String Remark = "";
                @Nullable
                private String EditTeacherId = "";
                @Nullable
                private String EditTeacherName = "";
                @Nullable
                private String ClassName = "";

                @Nullable
                public final String getEditTeacherId() {
                    return this.EditTeacherId;
                }

                public final void setEditTeacherId(@Nullable String value) {
                    this.EditTeacherId = value;
                }

                @Nullable
                public final String getEditTeacherName() {
                    return this.EditTeacherName;
                }

                public final void setEditTeacherName(@Nullable String value) {
                    this.EditTeacherName = value;
                }

                @Nullable
                public final Long getEndClassTime() {
                    return this.EndClassTime;
                }

                public final void setEndClassTime(@Nullable Long value) {
                    this.EndClassTime = value;
                }

                @Nullable
                public final Integer getNumber() {
                    return this.Number;
                }

                public final void setNumber(@Nullable Integer value) {
                    this.Number = value;
                }

                @Nullable
                public final Integer getOldCurrent() {
                    return this.OldCurrent;
                }

                public final void setOldCurrent(@Nullable Integer value) {
                    this.OldCurrent = value;
                }

                @Nullable
                public final String getRemark() {
                    return this.Remark;
                }

                public final void setRemark(@Nullable String value) {
                    this.Remark = value;
                }

                @Nullable
                public final String getClassName() {
                    return this.ClassName;
                }

                public final void setClassName(@Nullable String value) {
                    this.ClassName = value;
                }
            }

            /**
             * Its fields form a submit group, SubmitContent and SubmitTime, and a teacher group,
             * EvaluationTeacherId, TeacherContent and TeacherTime, plus a HomeworkId; each is set
             * on its own and nothing here enforces that one group is filled before the other.
             */
            public static final  class HomeworkBean implements Serializable {
                @Nullable
                private String HomeworkId = "";
                @Nullable
                private String SubmitContent = "";
                /**
                 * SubmitTime and TeacherTime both start at 0L and are not checked against each
                 * other; TeacherTime may be set earlier than SubmitTime, or left at 0L while
                 * SubmitTime is set.
                 */
                @Nullable
                private Long SubmitTime = 0L;
                @Nullable
                private String EvaluationTeacherId = "";
                @Nullable
                private String TeacherContent = "";
                @Nullable
                private Long TeacherTime = 0L;

                @Nullable
                public final String getHomeworkId() {
                    return this.HomeworkId;
                }

                public final void setHomeworkId(@Nullable String value) {
                    this.HomeworkId = value;
                }

                @Nullable
                public final String getSubmitContent() {
                    return this.SubmitContent;
                }

                public final void setSubmitContent(@Nullable String value) {
                    this.SubmitContent = value;
                }

                @Nullable
                public final Long getSubmitTime() {
                    return this.SubmitTime;
                }

                public final void setSubmitTime(@Nullable Long value) {
                    this.SubmitTime = value;
                }

                @Nullable
                public final String getEvaluationTeacherId() {
                    return this.EvaluationTeacherId;
                }

                public final void setEvaluationTeacherId(@Nullable String value) {
                    this.EvaluationTeacherId = value;
                }

                @Nullable
                public final String getTeacherContent() {
                    return this.TeacherContent;
                }

                public final void setTeacherContent(@Nullable String value) {
                    this.TeacherContent = value;
                }

                @Nullable
                public final Long getTeacherTime() {
                    return this.TeacherTime;
                }

                public final void setTeacherTime(@Nullable Long value) {
                    this.TeacherTime = value;
                }
            }

            public static final  class ClassPackStructBean implements Serializable {
                @Nullable
                private String PackId = "";
                @Nullable
                private String PackName = "";
                /**
                 * PackNumber and ClassHour are separate Integers starting at 0; nothing here sums
                 * or checks one against the other or against ListBean's UsedNumber.
                 */
                @Nullable
                private Integer PackNumber = 0;
                @Nullable
                private Integer ClassHour = 0;

                @Nullable
                public final String getPackId() {
                    return this.PackId;
                }

                public final void setPackId(@Nullable String value) {
                    this.PackId = value;
                }

                @Nullable
                public final String getPackName() {
                    return this.PackName;
                }

                public final void setPackName(@Nullable String value) {
                    this.PackName = value;
                }

                @Nullable
                public final Integer getPackNumber() {
                    return this.PackNumber;
                }

                public final void setPackNumber(@Nullable Integer value) {
                    this.PackNumber = value;
                }

                @Nullable
                public final Integer getClassHour() {
                    return this.ClassHour;
                }

                public final void setClassHour(@Nullable Integer value) {
                    this.ClassHour = value;
                }
            }
        }
    }
}
