/*
 * Holds one class-session payload. NextClassTableModel passes DataBean as BaseNetModel's type
 * argument. DataBean stores ids and names for the class, classroom, teacher and pack, four long
 * time values, int counters and a nested HomeworkBean. No method computes one field from another.
 * String fields default to "" and numeric fields to 0, so only the Homework reference reads as
 * null when unfilled. DataBean and HomeworkBean both implement Serializable, so a session and its
 * homework serialize as one object graph.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * DataBean is BaseNetModel's type argument, fixing the payload class this model carries.
 */
final public class NextClassTableModel extends BaseNetModel<NextClassTableModel.DataBean> implements Serializable {

    /**
     * Declared static, so it needs no outer NextClassTableModel instance to be created or
     * serialized.
     */
    final public static class DataBean implements Serializable {

        private String Id = "";
        private String ClassId = "";
        private String ClassName = "";
        private String ClassRoomId = "";
        private String ClassRoomName = "";
        private String MechanismId = "";
        private String SchoolId = "";
        /**
         * Date is kept as a String while the four time fields are longs. No code here converts
         * between them or checks that they agree.
         */
        private String Date = "";
        private String CpId = "";
        private String Category = "";
        private String CourseType = "";
        private String PackId = "";
        private String PackName = "";
        /**
         * StartTime, EndTime, StartClassTime and EndClassTime are four separate longs defaulting
         * to 0. Setting one never touches another, and nothing keeps a start before its end, so
         * start 100 with end 50 is stored unchanged.
         */
        private long StartTime;
        private long EndTime;
        private long StartClassTime;
        private long EndClassTime;
        /**
         * Stored as given and not computed from the time fields.
         */
        private int ClassHour;
        private String TeacherId = "";
        private String TeacherName = "";
        private String TeacherHeaderImage = "";
        /**
         * Status is a String here, unlike the int Status fields of other beans in this package, so
         * comparisons must use string equality.
         */
        private String Status = "";
        private int PackNumber;
        private String Week = "";
        private String Text = "";
        /**
         * An int defaulting to 0. Any int is stored; nothing restricts it to 0 or 1.
         */
        private int IsCoursePrepare;
        /**
         * The only reference field without an initializer, so getHomework returns null until
         * setHomework is called.
         */
        private HomeworkBean Homework;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getClassRoomId() {
            return ClassRoomId;
        }

        public void setClassRoomId(String ClassRoomId) {
            this.ClassRoomId = ClassRoomId;
        }

        public String getClassRoomName() {
            return ClassRoomName;
        }

        public void setClassRoomName(String ClassRoomName) {
            this.ClassRoomName = ClassRoomName;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public void setMechanismId(String MechanismId) {
            this.MechanismId = MechanismId;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getDate() {
            return Date;
        }

        public void setDate(String Date) {
            this.Date = Date;
        }

        public String getCpId() {
            return CpId;
        }

        public void setCpId(String CpId) {
            this.CpId = CpId;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }

        public String getCourseType() {
            return CourseType;
        }

        public void setCourseType(String CourseType) {
            this.CourseType = CourseType;
        }

        public String getPackId() {
            return PackId;
        }

        public void setPackId(String PackId) {
            this.PackId = PackId;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String PackName) {
            this.PackName = PackName;
        }

        /**
         * Returns the raw long. Any unit or time-zone meaning is left to the caller.
         */
        public long getStartTime() {
            return StartTime;
        }

        public void setStartTime(long StartTime) {
            this.StartTime = StartTime;
        }

        public long getEndTime() {
            return EndTime;
        }

        public void setEndTime(long EndTime) {
            this.EndTime = EndTime;
        }

        public long getStartClassTime() {
            return StartClassTime;
        }

        public void setStartClassTime(long StartClassTime) {
            this.StartClassTime = StartClassTime;
        }

        public long getEndClassTime() {
            return EndClassTime;
        }

        public void setEndClassTime(long EndClassTime) {
            this.EndClassTime = EndClassTime;
        }

        public int getClassHour() {
            return ClassHour;
        }

        public void setClassHour(int ClassHour) {
            this.ClassHour = ClassHour;
        }

        public String getTeacherId() {
            return TeacherId;
        }

        public void setTeacherId(String TeacherId) {
            this.TeacherId = TeacherId;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getTeacherHeaderImage() {
            return TeacherHeaderImage;
        }

        public void setTeacherHeaderImage(String TeacherHeaderImage) {
            this.TeacherHeaderImage = TeacherHeaderImage;
        }

        public String getStatus() {
            return Status;
        }

        public void setStatus(String Status) {
            this.Status = Status;
        }

        public int getPackNumber() {
            return PackNumber;
        }

        public void setPackNumber(int PackNumber) {
            this.PackNumber = PackNumber;
        }

        public String getWeek() {
            return Week;
        }

        public void setWeek(String Week) {
            this.Week = Week;
        }

        public String getText() {
            return Text;
        }

        public void setText(String Text) {
            this.Text = Text;
        }

        public int getIsCoursePrepare() {
            return IsCoursePrepare;
        }

        public void setIsCoursePrepare(int IsCoursePrepare) {
            this.IsCoursePrepare = IsCoursePrepare;
        }

        /**
         * Returns the stored HomeworkBean itself, not a copy, so edits through it change this
         * session's homework.
         */
        public HomeworkBean getHomework() {
            return Homework;
        }

        public void setHomework(HomeworkBean Homework) {
            this.Homework = Homework;
        }

        /**
         * Must be Serializable because DataBean holds it as a field. Otherwise serializing a
         * DataBean with a non-null Homework would fail.
         */
        final public static class HomeworkBean implements Serializable {
            /**
             * CoverUrl :
             * CourseAudio :
             * StudyContent :
             * HomeworkContent :
             * HomeworkJson :
             * HomeWorkType :
             * CreateAt :
             * NoNumber : 0
             */

            private String CoverUrl = "";
            private String CourseAudio = "";
            private String StudyContent = "";
            private String HomeworkContent = "";
            /**
             * Held as an unparsed String; nothing in this class reads its contents.
             */
            private String HomeworkJson = "";
            /**
             * The accessors follow this field's capital-W spelling, getHomeWorkType and
             * setHomeWorkType, unlike the Homework field of DataBean.
             */
            private String HomeWorkType = "";
            private String CreateAt = "";
            /**
             * A primitive int, so 0 is returned until set.
             */
            private int NoNumber;

            public String getCoverUrl() {
                return CoverUrl;
            }

            public void setCoverUrl(String CoverUrl) {
                this.CoverUrl = CoverUrl;
            }

            public String getCourseAudio() {
                return CourseAudio;
            }

            public void setCourseAudio(String CourseAudio) {
                this.CourseAudio = CourseAudio;
            }

            public String getStudyContent() {
                return StudyContent;
            }

            public void setStudyContent(String StudyContent) {
                this.StudyContent = StudyContent;
            }

            public String getHomeworkContent() {
                return HomeworkContent;
            }

            public void setHomeworkContent(String HomeworkContent) {
                this.HomeworkContent = HomeworkContent;
            }

            public String getHomeworkJson() {
                return HomeworkJson;
            }

            public void setHomeworkJson(String HomeworkJson) {
                this.HomeworkJson = HomeworkJson;
            }

            public String getHomeWorkType() {
                return HomeWorkType;
            }

            public void setHomeWorkType(String HomeWorkType) {
                this.HomeWorkType = HomeWorkType;
            }

            public String getCreateAt() {
                return CreateAt;
            }

            public void setCreateAt(String CreateAt) {
                this.CreateAt = CreateAt;
            }

            public int getNoNumber() {
                return NoNumber;
            }

            public void setNoNumber(int NoNumber) {
                this.NoNumber = NoNumber;
            }
        }
    }
}
