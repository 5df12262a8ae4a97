/*
 * Models one class record: a DataBean of strings and ints plus four nested beans, TeacherBean,
 * ConsultantBean, NextClassTimeBean and CoursewareInfoBean. String fields start as empty strings,
 * so when Gson builds a bean with its no-argument constructor and a key is absent, getters return
 * "" instead of null. Nested bean fields have no initializer and stay null when their key is
 * absent. Every nested type is static and Serializable, which lets Gson create it without an outer
 * instance and lets Java serialization write the whole tree.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;

/**
 * Java serialization of a ClassDetailModel only succeeds while every type reachable from it
 * implements Serializable; a nested field of a non-Serializable type would make writing throw
 * NotSerializableException.
 */
public final class ClassDetailModel extends BaseNetModel<ClassDetailModel.DataBean> implements Serializable {

    /**
     * Field names are capitalized to match the JSON keys one for one, because no field here
     * carries a SerializedName annotation; renaming a field quietly stops it from being filled.
     */
    public static final class DataBean implements Serializable {
        
        /**
         * An explicit JSON null for a key still overwrites the "" default with null, so the
         * empty-string default only covers absent keys.
         */
        private String Id = "";
        
        private String MechanismId = "";
        
        private String MechanismNickName = "";
        
        private String SchoolId = "";
        
        private String Name = "";
        
        private String CourseId = "";
        
        private String CourseName = "";
        
        /**
         * Category is a free string, not an enum, so any new value in the JSON is kept without
         * error.
         */
        private String Category = "";
        
        /**
         * QrCodeUrl and HeadImageUrl hold whatever string the JSON sends, or "" when the key is
         * absent, so an emptiness check covers the absent case.
         */
        private String QrCodeUrl = "";
        /**
         * ClassMax, ClassCurrent, Status and IsCoursePrepare have no initializer, so a missing key
         * reads as 0, which cannot be told apart from a real 0 in the JSON.
         */
        private int ClassMax;
        private int ClassCurrent;
        private int Status;
        private int IsCoursePrepare;
        
        private String HeadImageUrl = "";
        
        private String SchoolName = "";
        /**
         * Teacher, Consultant, NextClassTime and CoursewareInfo stay null when their keys are
         * absent or null, so callers must null-check them before reading nested fields.
         */
        private TeacherBean Teacher;
        private ConsultantBean Consultant;
        private NextClassTimeBean NextClassTime;
        /**
         * StudentsNumber is a separate int from ClassCurrent; no code here relates them, so each
         * comes only from its own key.
         */
        private int StudentsNumber;
        
        /**
         * IsStartClass is a String, not a boolean; a JSON true or false here is read by Gson's
         * string adapter as the text "true" or "false".
         */
        private String IsStartClass = "";
        /**
         * StartClassTime is a long, so values beyond the int range, such as 3000000000, still fit;
         * a number with a fractional part fails to parse.
         */
        private long StartClassTime;
        
        private String CpId = "";
        private CoursewareInfoBean CoursewareInfo;

        /**
         * Accessors are final plain field reads and writes with no validation, so setters accept
         * null and getters hand back whatever was last stored.
         */
        public final String getId() {
            return this.Id;
        }

        public final void setId( String Id) {
            this.Id = Id;
        }

        public final String getMechanismId() {
            return this.MechanismId;
        }

        public final void setMechanismId( String MechanismId) {
            this.MechanismId = MechanismId;
        }

        public final String getMechanismNickName() {
            return this.MechanismNickName;
        }

        public final void setMechanismNickName( String MechanismNickName) {
            this.MechanismNickName = MechanismNickName;
        }

        public final String getSchoolId() {
            return this.SchoolId;
        }

        public final void setSchoolId( String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public final String getName() {
            return this.Name;
        }

        public final void setName( String Name) {
            this.Name = Name;
        }

        public final String getCourseId() {
            return this.CourseId;
        }

        public final void setCourseId( String CourseId) {
            this.CourseId = CourseId;
        }

        public final String getCourseName() {
            return this.CourseName;
        }

        public final void setCourseName( String CourseName) {
            this.CourseName = CourseName;
        }

        public final String getCategory() {
            return this.Category;
        }

        public final void setCategory( String Category) {
            this.Category = Category;
        }

        public final String getQrCodeUrl() {
            return this.QrCodeUrl;
        }

        public final void setQrCodeUrl( String QrCodeUrl) {
            this.QrCodeUrl = QrCodeUrl;
        }

        public final int getClassMax() {
            return this.ClassMax;
        }

        public final void setClassMax(int ClassMax) {
            this.ClassMax = ClassMax;
        }

        public final int getClassCurrent() {
            return this.ClassCurrent;
        }

        public final void setClassCurrent(int ClassCurrent) {
            this.ClassCurrent = ClassCurrent;
        }

        public final int getStatus() {
            return this.Status;
        }

        public final void setStatus(int Status) {
            this.Status = Status;
        }

        public final int getIsCoursePrepare() {
            return this.IsCoursePrepare;
        }

        public final void setIsCoursePrepare(int IsCoursePrepare) {
            this.IsCoursePrepare = IsCoursePrepare;
        }

        public final String getHeadImageUrl() {
            return this.HeadImageUrl;
        }

        public final void setHeadImageUrl( String HeadImageUrl) {
            this.HeadImageUrl = HeadImageUrl;
        }

        public final String getSchoolName() {
            return this.SchoolName;
        }

        public final void setSchoolName( String SchoolName) {
            this.SchoolName = SchoolName;
        }

        /**
         * getTeacher returns the stored nested bean itself, so changing its fields through the
         * returned reference changes this DataBean's data too.
         */
        public final TeacherBean getTeacher() {
            return this.Teacher;
        }

        public final void setTeacher( TeacherBean Teacher) {
            this.Teacher = Teacher;
        }

        public final ConsultantBean getConsultant() {
            return this.Consultant;
        }

        public final void setConsultant( ConsultantBean Consultant) {
            this.Consultant = Consultant;
        }

        public final NextClassTimeBean getNextClassTime() {
            return this.NextClassTime;
        }

        public final void setNextClassTime( NextClassTimeBean NextClassTime) {
            this.NextClassTime = NextClassTime;
        }

        public final int getStudentsNumber() {
            return this.StudentsNumber;
        }

        public final void setStudentsNumber(int StudentsNumber) {
            this.StudentsNumber = StudentsNumber;
        }

        public final String getIsStartClass() {
            return this.IsStartClass;
        }

        public final void setIsStartClass( String IsStartClass) {
            this.IsStartClass = IsStartClass;
        }

        public final long getStartClassTime() {
            return this.StartClassTime;
        }

        public final void setStartClassTime(long StartClassTime) {
            this.StartClassTime = StartClassTime;
        }

        public final String getCpId() {
            return this.CpId;
        }

        public final void setCpId( String CpId) {
            this.CpId = CpId;
        }

        public final CoursewareInfoBean getCoursewareInfo() {
            return this.CoursewareInfo;
        }

        public final void setCoursewareInfo( CoursewareInfoBean CoursewareInfo) {
            this.CoursewareInfo = CoursewareInfo;
        }

        /**
         * CoursewareInfoBean's fields are lower camel case, unlike the rest of this file, so its
         * JSON keys must be coverUrl, studyContent and homeDescribe in that exact case.
         */
        public static final class CoursewareInfoBean implements Serializable {
            private  String coverUrl = "";
            private  String studyContent = "";

            private  String homeDescribe = "";

            public final  String getCoverUrl() {
                return this.coverUrl;
            }

            public final void setCoverUrl( String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public final  String getStudyContent() {
                return this.studyContent;
            }

            public final void setStudyContent( String studyContent) {
                this.studyContent = studyContent;
            }

            public final  String getHomeDescribe() {
                return this.homeDescribe;
            }

            public final void setHomeDescribe( String homeDescribe) {
                this.homeDescribe = homeDescribe;
            }

        }

        /**
         * Week, Date and Text stay as the raw strings from the JSON; StartTime and EndTime are
         * ints that default to 0 when absent.
         */
        public static final class NextClassTimeBean implements Serializable {
            
            private String ClassRoomName = "";
            
            private String Week = "";
            
            /**
             * The field is named Date but holds a String; importing java.util.Date would not
             * affect it, since field names and type names live in separate namespaces.
             */
            private String Date = "";
            private int StartTime;
            private int EndTime;
            
            private String Text = "";

            public final String getClassRoomName() {
                return this.ClassRoomName;
            }

            public final void setClassRoomName( String ClassRoomName) {
                this.ClassRoomName = ClassRoomName;
            }

            public final String getWeek() {
                return this.Week;
            }

            public final void setWeek( String Week) {
                this.Week = Week;
            }

            public final String getDate() {
                return this.Date;
            }

            public final void setDate( String Date) {
                this.Date = Date;
            }

            /**
             * A quoted numeric string such as "930" is accepted by Gson's int reading as 930,
             * while non-numeric text fails the parse.
             */
            public final int getStartTime() {
                return this.StartTime;
            }

            public final void setStartTime(int StartTime) {
                this.StartTime = StartTime;
            }

            public final int getEndTime() {
                return this.EndTime;
            }

            public final void setEndTime(int EndTime) {
                this.EndTime = EndTime;
            }

            public final String getText() {
                return this.Text;
            }

            public final void setText( String Text) {
                this.Text = Text;
            }
        }

        /**
         * TeacherBean and ConsultantBean declare the same seven String fields but are separate
         * classes, so an edit to one does not carry over to the other and neither can be assigned
         * to the other's field.
         */
        public static final class TeacherBean implements Serializable {
            
            private String Id = "";
            
            private String Name = "";
            
            /**
             * Phone, IdCard and the other strings are stored as given, with no format checks.
             */
            private String Phone = "";
            
            private String HeaderImage = "";
            
            private String Sex = "";
            
            private String IdCard = "";
            
            private String SchoolId = "";

            public final String getId() {
                return this.Id;
            }

            public final void setId( String Id) {
                this.Id = Id;
            }

            public final String getName() {
                return this.Name;
            }

            public final void setName( String Name) {
                this.Name = Name;
            }

            public final String getPhone() {
                return this.Phone;
            }

            public final void setPhone( String Phone) {
                this.Phone = Phone;
            }

            public final String getHeaderImage() {
                return this.HeaderImage;
            }

            public final void setHeaderImage( String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public final String getSex() {
                return this.Sex;
            }

            public final void setSex( String Sex) {
                this.Sex = Sex;
            }

            public final String getIdCard() {
                return this.IdCard;
            }

            public final void setIdCard( String IdCard) {
                this.IdCard = IdCard;
            }

            public final String getSchoolId() {
                return this.SchoolId;
            }

            public final void setSchoolId( String SchoolId) {
                this.SchoolId = SchoolId;
            }
        }

        /**
         * ConsultantBean mirrors TeacherBean field for field, with every string defaulting to ""
         * when its key is absent.
         */
        public static final class ConsultantBean implements Serializable {
            
            private String Id = "";
            
            private String Name = "";
            
            private String Phone = "";
            
            private String HeaderImage = "";
            
            private String Sex = "";
            
            private String IdCard = "";
            
            private String SchoolId = "";

            public final String getId() {
                return this.Id;
            }

            public final void setId( String Id) {
                this.Id = Id;
            }

            public final String getName() {
                return this.Name;
            }

            public final void setName( String Name) {
                this.Name = Name;
            }

            public final String getPhone() {
                return this.Phone;
            }

            public final void setPhone( String Phone) {
                this.Phone = Phone;
            }

            public final String getHeaderImage() {
                return this.HeaderImage;
            }

            public final void setHeaderImage( String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public final String getSex() {
                return this.Sex;
            }

            public final void setSex( String Sex) {
                this.Sex = Sex;
            }

            public final String getIdCard() {
                return this.IdCard;
            }

            public final void setIdCard( String IdCard) {
                this.IdCard = IdCard;
            }

            public final String getSchoolId() {
                return this.SchoolId;
            }

            public final void setSchoolId( String SchoolId) {
                this.SchoolId = SchoolId;
            }
        }
    }
}
