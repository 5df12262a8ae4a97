/*
 * Describes a list of class entries. MineClassListModel passes List<DataBean> to BaseNetModel as
 * its type argument, and each DataBean carries class, course and school identifiers, counts, a few
 * flags, and an optional teacher, consultant and next-session record. Every nested type is a
 * static, Serializable bean: its private fields have plain getters and setters and no logic.
 * Values are therefore stored exactly as given, with no validation or cross-field checks. String
 * fields start as "", numeric ones at 0, the boolean at false and the three nested records at
 * null.
 */
package com.brivotra.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

public final class MineClassListModel extends BaseNetModel<List<MineClassListModel.DataBean>> implements Serializable {
    /**
     * Static, so instances can be created without an enclosing MineClassListModel, which Gson
     * requires for its no-argument constructor path. With such a deserializer, a key absent from
     * the input keeps the initializer's value, while an explicit null overwrites it.
     */
    public static final class DataBean implements Serializable {
        /**
         * Field names keep their leading capitals. A field-name mapper such as Gson by default
         * matches input keys with the same spelling and case, so renaming a field changes which
         * key fills it.
         */
        private String Id = "";
        private String MechanismId = "";
        private String SchoolId = "";
        private String Name = "";
        private String CourseId = "";
        private String CourseName = "";
        private String CoursewareId = "";
        private String Category = "";
        private String QrCodeUrl = "";
        /**
         * ClassMax and ClassCurrent are independent ints and nothing keeps ClassCurrent within
         * 0..ClassMax. For example, ClassMax 30 minus ClassCurrent 32 gives -2 unless the caller
         * clamps it.
         */
        private int ClassMax;
        private int ClassCurrent;
        /**
         * Held as an int rather than a boolean, so any integer value is kept; callers must not
         * assume only 0 and 1 appear.
         */
        private int IsCoursePrepare;
        private String HeadImageUrl = "";
        private String SchoolName = "";
        /**
         * Teacher, Consultant and NextClassTime have no initializer and stay null when unset, so
         * their getters can return null even though the string fields beside them default to "".
         */
        private TeacherBean Teacher;
        private ConsultantBean Consultant;
        private NextClassTimeBean NextClassTime;
        /**
         * StudentsNumber is set on its own; nothing ties it to ClassCurrent or ClassMax.
         */
        private int StudentsNumber;
        /**
         * IsStartClass is a String while the following StartClassTime is an int, and the two are
         * never checked against each other.
         */
        private String IsStartClass = "";
        private int StartClassTime;
        /**
         * Defaults to false when unset. JavaBeans introspection pairs getIsJp and setIsJp as a
         * property named isJp.
         */
        private boolean IsJp;

        public final String getId() {
            return Id;
        }

        /**
         * Setters store null as given, replacing the "" default, so a string getter returns null
         * after setX(null) or after an explicit JSON null.
         */
        public final void setId(String value) {
            this.Id = value;
        }

        public final String getMechanismId() {
            return MechanismId;
        }

        public final void setMechanismId(String value) {
            this.MechanismId = value;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String value) {
            this.SchoolId = value;
        }

        public final String getName() {
            return Name;
        }

        public final void setName(String value) {
            this.Name = value;
        }

        public final String getCourseId() {
            return CourseId;
        }

        public final void setCourseId(String value) {
            this.CourseId = value;
        }

        public final String getCourseName() {
            return CourseName;
        }

        public final void setCourseName(String value) {
            this.CourseName = value;
        }

        public final String getCoursewareId() {
            return CoursewareId;
        }

        public final void setCoursewareId(String value) {
            this.CoursewareId = value;
        }

        public final String getCategory() {
            return Category;
        }

        public final void setCategory(String value) {
            this.Category = value;
        }

        public final String getQrCodeUrl() {
            return QrCodeUrl;
        }

        public final void setQrCodeUrl(String value) {
            this.QrCodeUrl = value;
        }

        public final int getClassMax() {
            return ClassMax;
        }

        public final void setClassMax(int value) {
            this.ClassMax = value;
        }

        public final int getClassCurrent() {
            return ClassCurrent;
        }

        public final void setClassCurrent(int value) {
            this.ClassCurrent = value;
        }

        public final int getIsCoursePrepare() {
            return IsCoursePrepare;
        }

        public final void setIsCoursePrepare(int value) {
            this.IsCoursePrepare = value;
        }

        public final String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public final void setHeadImageUrl(String value) {
            this.HeadImageUrl = value;
        }

        public final String getSchoolName() {
            return SchoolName;
        }

        public final void setSchoolName(String value) {
            this.SchoolName = value;
        }

        public final TeacherBean getTeacher() {
            return Teacher;
        }

        public final void setTeacher(TeacherBean value) {
            this.Teacher = value;
        }

        public final ConsultantBean getConsultant() {
            return Consultant;
        }

        public final void setConsultant(ConsultantBean value) {
            this.Consultant = value;
        }

        public final NextClassTimeBean getNextClassTime() {
            return NextClassTime;
        }

        public final void setNextClassTime(NextClassTimeBean value) {
            this.NextClassTime = value;
        }

        public final int getStudentsNumber() {
            return StudentsNumber;
        }

        public final void setStudentsNumber(int value) {
            this.StudentsNumber = value;
        }

        public final String getIsStartClass() {
            return IsStartClass;
        }

        public final void setIsStartClass(String value) {
            this.IsStartClass = value;
        }

        public final int getStartClassTime() {
            return StartClassTime;
        }

        public final void setStartClassTime(int value) {
            this.StartClassTime = value;
        }

        public final boolean getIsJp() {
            return IsJp;
        }

        public final void setIsJp(boolean value) {
            this.IsJp = value;
        }

        /**
         * Has the same six string fields as TeacherBean, all defaulting to "", but is a separate
         * type. Changes to one do not carry over to the other, and values cannot be assigned
         * across them.
         */
        public static final class ConsultantBean implements Serializable {
            private String Id = "";
            private String Name = "";
            /**
             * Phone is a String and is kept exactly as supplied, with no format check.
             */
            private String Phone = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";

            public final String getId() {
                return Id;
            }

            public final void setId(String value) {
                this.Id = value;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String value) {
                this.Name = value;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String value) {
                this.Phone = value;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String value) {
                this.HeaderImage = value;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String value) {
                this.Sex = value;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String value) {
                this.IdCard = value;
            }
        }

        /**
         * Must stay Serializable, because Java serialization of a DataBean whose Teacher is
         * non-null fails with NotSerializableException if this type is not.
         */
        public static final class TeacherBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";

            public final String getId() {
                return Id;
            }

            public final void setId(String value) {
                this.Id = value;
            }

            public final String getName() {
                return Name;
            }

            public final void setName(String value) {
                this.Name = value;
            }

            public final String getPhone() {
                return Phone;
            }

            public final void setPhone(String value) {
                this.Phone = value;
            }

            public final String getHeaderImage() {
                return HeaderImage;
            }

            public final void setHeaderImage(String value) {
                this.HeaderImage = value;
            }

            public final String getSex() {
                return Sex;
            }

            public final void setSex(String value) {
                this.Sex = value;
            }

            public final String getIdCard() {
                return IdCard;
            }

            public final void setIdCard(String value) {
                this.IdCard = value;
            }
        }

        /**
         * Mixes text fields (ClassRoomName, Week, Date, Text) with the int fields StartTime and
         * EndTime. Nothing checks that EndTime is after StartTime or that Week agrees with Date.
         */
        public static final class NextClassTimeBean implements Serializable {
            private String ClassRoomName = "";
            private String Week = "";
            private String Date = "";
            /**
             * StartTime and EndTime default to 0 when unset, which cannot be told apart from a
             * real 0 value.
             */
            private int StartTime;
            private int EndTime;
            private String Text = "";

            public final String getClassRoomName() {
                return ClassRoomName;
            }

            public final void setClassRoomName(String value) {
                this.ClassRoomName = value;
            }

            public final String getWeek() {
                return Week;
            }

            public final void setWeek(String value) {
                this.Week = value;
            }

            public final String getDate() {
                return Date;
            }

            public final void setDate(String value) {
                this.Date = value;
            }

            public final int getStartTime() {
                return StartTime;
            }

            public final void setStartTime(int value) {
                this.StartTime = value;
            }

            public final int getEndTime() {
                return EndTime;
            }

            public final void setEndTime(int value) {
                this.EndTime = value;
            }

            public final String getText() {
                return Text;
            }

            public final void setText(String value) {
                this.Text = value;
            }
        }
    }
}
