/*
 * Describes a list payload of class records. Each DataBean holds class, room, teacher, pack and
 * school ids and names as strings, counts and flags as ints, four long time values and an untyped
 * Homework value. Nineteen string fields are final and set to "" in the constructor.
 * AuditionAgeRange is the only field with a setter, so it is the only one ordinary code can change
 * after construction; every other value comes from the constructor defaults or from
 * deserialization.
 */
package com.melnodex.model_teach.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class ClassAuditionListModel extends BaseNetModel<List<ClassAuditionListModel.DataBean>> implements Serializable {


    public static final class DataBean implements Serializable {

        /**
         * Date and Week are plain strings, so no parsing or checking happens here, and an unset
         * bean reports "" for both.
         */
        private final String Category;
        private final String ClassId;
        private final String ClassName;
        private final String ClassRoomId;
        private final String ClassRoomName;
        private final String CourseType;
        private final String CpId;
        private final String Date;
        private final String Id;
        private final String MechanismId;
        private final String PackId;
        private final String PackName;
        private final String SchoolId;
        private final String Status;
        private final String TeacherHeaderImage;
        private final String TeacherId;
        private final String TeacherName;
        private final String Text;
        private final String Week;
        /**
         * AuditionAgeRange is not final and keeps its "" default until setAuditionAgeRange
         * overwrites it.
         */
        private String AuditionAgeRange = "";
        /**
         * These int and long fields have neither initializers nor setters, so they stay 0 unless
         * deserialization fills them. A StartTime of 0 therefore looks the same whether the value
         * was missing or really zero.
         */
        private int ClassHour;
        private int AuditionStuNum;
        private int ClassCurrent;
        private int IsCoursePrepare;
        private int PackNumber;
        private long EndClassTime;
        private long EndTime;
        /**
         * Homework is typed Object and starts null, and its runtime type depends on whatever
         * filled it. Callers must test with instanceof before casting, or a ClassCastException
         * follows.
         */
        private Object Homework;
        private long StartClassTime;
        private long StartTime;

        // Assigned here rather than inline so the final fields are not compile-time constants
        // and values filled in by deserialization are visible through the getters.
        public DataBean() {
            Category = "";
            ClassId = "";
            ClassName = "";
            ClassRoomId = "";
            ClassRoomName = "";
            CourseType = "";
            CpId = "";
            Date = "";
            Id = "";
            MechanismId = "";
            PackId = "";
            PackName = "";
            SchoolId = "";
            Status = "";
            TeacherHeaderImage = "";
            TeacherId = "";
            TeacherName = "";
            Text = "";
            Week = "";
        }

        public final String getAuditionAgeRange() {
            return AuditionAgeRange;
        }

        public final int getAuditionStuNum() {
            return AuditionStuNum;
        }

        public final String getCategory() {
            return Category;
        }

        public final int getClassCurrent() {
            return ClassCurrent;
        }

        public final int getClassHour() {
            return ClassHour;
        }

        public final String getClassId() {
            return ClassId;
        }

        public final String getClassName() {
            return ClassName;
        }

        public final String getClassRoomId() {
            return ClassRoomId;
        }

        public final String getClassRoomName() {
            return ClassRoomName;
        }

        public final String getCourseType() {
            return CourseType;
        }

        public final String getCpId() {
            return CpId;
        }

        public final String getDate() {
            return Date;
        }

        public final long getEndClassTime() {
            return EndClassTime;
        }

        public final long getEndTime() {
            return EndTime;
        }

        public final Object getHomework() {
            return Homework;
        }

        public final String getId() {
            return Id;
        }

        public final int getIsCoursePrepare() {
            return IsCoursePrepare;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final String getPackId() {
            return PackId;
        }

        public final String getPackName() {
            return PackName;
        }

        public final int getPackNumber() {
            return PackNumber;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final long getStartClassTime() {
            return StartClassTime;
        }

        public final long getStartTime() {
            return StartTime;
        }

        public final String getStatus() {
            return Status;
        }

        public final String getTeacherHeaderImage() {
            return TeacherHeaderImage;
        }

        public final String getTeacherId() {
            return TeacherId;
        }

        public final String getTeacherName() {
            return TeacherName;
        }

        public final String getText() {
            return Text;
        }

        public final String getWeek() {
            return Week;
        }

        public final void setAuditionAgeRange(String auditionAgeRange) {
            AuditionAgeRange = auditionAgeRange;
        }
    }
}
