/*
 * Describes a response whose payload is a list of course-session entries. Each entry carries
 * class, room, school, pack, teacher, timing and status fields. Most fields have a plain getter
 * and setter, while the last four fields have getters only and the homework field is untyped.
 * Strings default to "" and numbers to 0, except IsCoursePrepare, which starts at 1.
 */
package com.melnodex.model_main.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class TodayCourseModel extends BaseNetModel<List<? extends TodayCourseModel.DataBean>> implements Serializable {

    public static final class DataBean implements Serializable {
        private String Id = "";
        private String ClassId = "";
        private String ClassName = "";
        private String ClassRoomId = "";
        private String ClassRoomName = "";
        private String SchoolId = "";
        /**
         * Both times are longs defaulting to 0. Nothing here sets their unit or checks that
         * EndTime is not before StartTime.
         */
        private long StartTime;
        private long EndTime;
        /**
         * The text Date is stored alongside the numeric times, and nothing here keeps the two
         * consistent.
         */
        private String Date = "";
        private String CpId = "";
        private String Category = "";
        private String CourseType = "";
        private String PackId = "";
        private String PackName = "";
        /**
         * Both counts are ints defaulting to 0, so an absent value reads as zero.
         */
        private int PackNumber;
        private int ClassHour;
        private String TeacherId = "";
        private String TeacherName = "";
        private String TeacherHeaderImage = "";
        /**
         * This start/end pair is stored separately from StartTime and EndTime. Setting one pair
         * never changes the other.
         */
        private long StartClassTime;//开始上课时间
        private long EndClassTime;//结束上课时间
        /**
         * Status is text, so comparisons against it need string equality.
         */
        private String Status = "";
        /**
         * Declared as Object, so it holds whatever the deserializer builds. With Gson, a JSON
         * object becomes a map, an array a list and a number a Double, so callers must check the
         * runtime type before casting.
         */
        private Object Homework;
        /**
         * Defaults to 1, not 0, whenever construction runs field initializers. A bean built
         * without this value therefore reads as 1.
         */
        private int IsCoursePrepare = 1;
        /**
         * These four fields have no setters. Outside reflection-based filling such as Gson's, they
         * keep their defaults: "" for the name and 0 for the three ints.
         */
        private String CourseName = "";
        private int TableCurrent;
        private int ClassMax;
        private int ClassCurrent;

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            Id = id;
        }

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String classId) {
            ClassId = classId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String className) {
            ClassName = className;
        }

        public String getClassRoomId() {
            return ClassRoomId;
        }

        public void setClassRoomId(String classRoomId) {
            ClassRoomId = classRoomId;
        }

        public String getClassRoomName() {
            return ClassRoomName;
        }

        public void setClassRoomName(String classRoomName) {
            ClassRoomName = classRoomName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            SchoolId = schoolId;
        }

        public long getStartTime() {
            return StartTime;
        }

        public void setStartTime(long startTime) {
            StartTime = startTime;
        }

        public long getEndTime() {
            return EndTime;
        }

        public void setEndTime(long endTime) {
            EndTime = endTime;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String date) {
            Date = date;
        }

        public String getCpId() {
            return CpId;
        }

        public void setCpId(String cpId) {
            CpId = cpId;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getCourseType() {
            return CourseType;
        }

        public void setCourseType(String courseType) {
            CourseType = courseType;
        }

        public String getPackId() {
            return PackId;
        }

        public void setPackId(String packId) {
            PackId = packId;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String packName) {
            PackName = packName;
        }

        public int getPackNumber() {
            return PackNumber;
        }

        public void setPackNumber(int packNumber) {
            PackNumber = packNumber;
        }

        public int getClassHour() {
            return ClassHour;
        }

        public void setClassHour(int classHour) {
            ClassHour = classHour;
        }

        public String getTeacherId() {
            return TeacherId;
        }

        public void setTeacherId(String teacherId) {
            TeacherId = teacherId;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }

        public String getTeacherHeaderImage() {
            return TeacherHeaderImage;
        }

        public void setTeacherHeaderImage(String teacherHeaderImage) {
            TeacherHeaderImage = teacherHeaderImage;
        }

        public long getStartClassTime() {
            return StartClassTime;
        }

        public void setStartClassTime(long startClassTime) {
            StartClassTime = startClassTime;
        }

        public long getEndClassTime() {
            return EndClassTime;
        }

        public void setEndClassTime(long endClassTime) {
            EndClassTime = endClassTime;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String status) {
            Status = status;
        }

        /**
         * Returns the stored object as it is; see the field for the types it may hold.
         */
        public Object getHomework() {
            return Homework;
        }

        public void setHomework(Object homework) {
            Homework = homework;
        }

        public int getIsCoursePrepare() {
            return IsCoursePrepare;
        }

        /**
         * The parameter shadows the field, so this. is needed. Without it the field would never
         * change.
         */
        public void setIsCoursePrepare(int IsCoursePrepare) {
            this.IsCoursePrepare = IsCoursePrepare;
        }

        public String getCourseName() {
            return CourseName;
        }

        /**
         * Reads 0 when the value was never filled, because no setter exists.
         */
        public int getTableCurrent() {
            return TableCurrent;
        }

        public int getClassMax() {
            return ClassMax;
        }

        public int getClassCurrent() {
            return ClassCurrent;
        }
    }
}
