/*
 * Declares a response model whose payload is a list of DataBean records, each holding class and
 * course identifiers and names, an image link, a count, a total and an optional nested
 * NextClassTimeBean. The types nest: the model's list holds DataBean elements, and each DataBean
 * points at zero or one NextClassTimeBean. Accessors only store and return fields, with no checks
 * or derived values.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * The wildcard List<? extends DataBean> lets the list be read as DataBean elements but blocks
 * adding anything except null through this type; since DataBean is final, every element is exactly
 * a DataBean.
 */
public final class StuClassListInfoModel extends BaseNetModel<List<? extends StuClassListInfoModel.DataBean>> implements Serializable {
    /**
     * Flat record with no equals override, so two beans with the same values compare unequal under
     * equals.
     */
    public static final class DataBean implements Serializable {
        private String ClassId = "";
        private String ClassName = "";
        private String HeadImageUrl = "";
        private String Category = "";
        private String CourseType = "";
        private String CourseId = "";
        private String CourseName = "";
        /**
         * LeaveNum and TotalMoney are primitives, so they default to 0 and 0.0 and can never be
         * null, unlike the boxed fields of StuAccountModel.DataBean.
         */
        private int LeaveNum;
        /**
         * Has no initializer and stays null until setNextClassTime is called, so calling
         * getNextClassTime().getStartTime() on a fresh bean throws NullPointerException.
         */
        private NextClassTimeBean NextClassTime;
        /**
         * A double keeps binary rounding: adding 0.1 three times gives 0.30000000000000004.
         */
        private double TotalMoney;

        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String value) {
            Category = value;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final void setClassId(String value) {
            ClassId = value;
        }

        public final String getClassName() {
            return ClassName;
        }

        public final void setClassName(String value) {
            ClassName = value;
        }

        public final String getCourseId() {
            return CourseId;
        }

        public final void setCourseId(String value) {
            CourseId = value;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final void setCourseName(String value) {
            CourseName = value;
        }

        public final String getCourseType() {
            return CourseType;
        }

        public final void setCourseType(String value) {
            CourseType = value;
        }

        public final String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public final void setHeadImageUrl(String value) {
            HeadImageUrl = value;
        }

        public final int getLeaveNum() {
            return LeaveNum;
        }

        public final void setLeaveNum(int value) {
            LeaveNum = value;
        }

        /**
         * Returns the nested object itself, not a copy, so changes made through the result affect
         * this bean.
         */
        public final NextClassTimeBean getNextClassTime() {
            return NextClassTime;
        }

        public final void setNextClassTime(NextClassTimeBean value) {
            NextClassTime = value;
        }

        public final double getTotalMoney() {
            return TotalMoney;
        }

        public final void setTotalMoney(double value) {
            TotalMoney = value;
        }

        /**
         * Nested record with six primitive fields defaulting to 0 and eight String fields
         * defaulting to empty strings; it is Serializable because Java serialization of the parent
         * DataBean requires every non-transient object it references to be serializable.
         */
        public static final class NextClassTimeBean implements Serializable {
            private int ClassHour;
            /**
             * EndTime and StartTime are long while StartClassTime is int; the class applies no
             * unit, ordering check or relation between them, so EndTime may be less than StartTime
             * if set that way.
             */
            private long EndTime;
            private int IsCoursePrepare;
            private int PackNumber;
            private int StartClassTime;
            private long StartTime;
            private String ClassTableId = "";
            private String ClassRoomName = "";
            private String Week = "";
            /**
             * Date and Week are plain strings that are never parsed or checked against StartTime.
             */
            private String Date = "";
            private String Text = "";
            private String PackId = "";
            private String PackName = "";
            /**
             * IsStartClass is a String while IsCoursePrepare is an int, so the two flags are
             * compared differently: with equals for this one and with == for the other.
             */
            private String IsStartClass = "";

            public final int getClassHour() {
                return ClassHour;
            }

            public final void setClassHour(int value) {
                ClassHour = value;
            }

            public final String getClassRoomName() {
                return ClassRoomName;
            }

            public final void setClassRoomName(String value) {
                ClassRoomName = value;
            }

            public final String getClassTableId() {
                return ClassTableId;
            }

            public final void setClassTableId(String value) {
                ClassTableId = value;
            }

            public final String getDate() {
                return Date;
            }

            public final void setDate(String value) {
                Date = value;
            }

            public final long getEndTime() {
                return EndTime;
            }

            public final void setEndTime(long value) {
                EndTime = value;
            }

            public final int getIsCoursePrepare() {
                return IsCoursePrepare;
            }

            public final void setIsCoursePrepare(int value) {
                IsCoursePrepare = value;
            }

            public final String getIsStartClass() {
                return IsStartClass;
            }

            public final void setIsStartClass(String value) {
                IsStartClass = value;
            }

            public final String getPackId() {
                return PackId;
            }

            public final void setPackId(String value) {
                PackId = value;
            }

            public final String getPackName() {
                return PackName;
            }

            public final void setPackName(String value) {
                PackName = value;
            }

            /**
             * PackNumber is a plain int with no link to PackId or PackName; setting one leaves the
             * others unchanged.
             */
            public final int getPackNumber() {
                return PackNumber;
            }

            public final void setPackNumber(int value) {
                PackNumber = value;
            }

            public final int getStartClassTime() {
                return StartClassTime;
            }

            public final void setStartClassTime(int value) {
                StartClassTime = value;
            }

            public final long getStartTime() {
                return StartTime;
            }

            public final void setStartTime(long value) {
                StartTime = value;
            }

            public final String getText() {
                return Text;
            }

            public final void setText(String value) {
                Text = value;
            }

            public final String getWeek() {
                return Week;
            }

            public final void setWeek(String value) {
                Week = value;
            }
        }
    }
}
