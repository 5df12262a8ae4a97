/*
 * Models a server reply whose payload is a list of class records. The outer class only binds
 * BaseNetModel's type parameter to List<DataBean>. Each DataBean is a flat record of ids, names,
 * counters and a status, with nested beans for the upcoming session (NextClassTimeBean), the
 * teacher (TeacherBean), consultants (ConsultantArrBean) and courseware (CoursewareInfoBean).
 * Nothing here computes a value: every getter returns its field and every setter overwrites it, so
 * state changes only through setters or whatever fills the fields directly. A fresh DataBean has
 * empty strings, zeros and false, while its two lists and three nested beans stay null until set,
 * so readers must check those before walking into them.
 */
package com.valtarex.model;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Declares no members of its own; what it carries comes from BaseNetModel, typed here so the
 * payload is a List of DataBean. No serialVersionUID is declared here or in the nested classes, so
 * Java derives one from each class's shape. Adding, removing or renaming fields in this class or a
 * nested one therefore makes earlier serialized instances of that class fail to load.
 */
public final class NewClassListModel extends BaseNetModel<List<NewClassListModel.DataBean>>
        implements Serializable {

    /**
     * Static nested, so a record can be created and serialized without any NewClassListModel
     * instance around it.
     */
    public static final class DataBean implements Serializable {

        /**
         * String fields start as "" so a freshly built record reads as empty text rather than
         * null. A setter given null, or a source that supplies null, still leaves null behind,
         * because no setter checks its argument.
         */
        private String Id = "";
        private String MechanismId = "";
        private String SchoolId = "";
        private String CpId = "";
        private String Category = "";
        private String CourseType = "";
        private String ClassCode = "";
        /**
         * OriginalLevel and ClassLevel are boxed Integers starting at 0. Because their setters
         * accept null, a caller that unboxes getOriginalLevel() or getClassLevel() into an int
         * gets a NullPointerException whenever null was stored.
         */
        private Integer OriginalLevel = 0;
        private Integer ClassLevel = 0;
        private String Name = "";
        /**
         * The counters from here on are primitive ints, so they default to 0 and can never be
         * null, unlike the boxed level fields above. A 0 here cannot be told apart from a value
         * that was never set.
         */
        private int ClassHour;
        private int StudentsNumber;
        private int PackNumber;
        private int SurplusNumber;
        private int UseNumber;
        private String TeacherId = "";
        private String HeadImageUrl = "";
        private String PackId = "";
        private String PackName = "";
        private String CreateAT = "";
        private int Status;
        /**
         * NextClassTime, Teacher and CoursewareInfo have no initializer and start null, unlike the
         * string fields.
         */
        private NextClassTimeBean NextClassTime;
        private String MechanismNickName = "";
        private String SchoolName = "";
        /**
         * Primitive boolean, so it starts false and getIsJp() never yields null.
         */
        private boolean IsJp;
        /**
         * ConsultantIds and ConsultantArr are separate lists that both start null; nothing here
         * keeps their lengths or order in step.
         */
        private List<String> ConsultantIds;
        private List<ConsultantArrBean> ConsultantArr;
        private TeacherBean Teacher;
        private CoursewareInfoBean CoursewareInfo;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public void setMechanismId(String MechanismId) {
            this.MechanismId = MechanismId;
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

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String ClassCode) {
            this.ClassCode = ClassCode;
        }

        public Integer getOriginalLevel() {
            return OriginalLevel;
        }

        public void setOriginalLevel(Integer OriginalLevel) {
            this.OriginalLevel = OriginalLevel;
        }

        public Integer getClassLevel() {
            return ClassLevel;
        }

        public void setClassLevel(Integer ClassLevel) {
            this.ClassLevel = ClassLevel;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public int getClassHour() {
            return ClassHour;
        }

        public void setClassHour(int ClassHour) {
            this.ClassHour = ClassHour;
        }

        public int getStudentsNumber() {
            return StudentsNumber;
        }

        public void setStudentsNumber(int StudentsNumber) {
            this.StudentsNumber = StudentsNumber;
        }

        public int getPackNumber() {
            return PackNumber;
        }

        public void setPackNumber(int PackNumber) {
            this.PackNumber = PackNumber;
        }

        public int getSurplusNumber() {
            return SurplusNumber;
        }

        /**
         * Stores the value as given, negatives included; nothing recalculates it from PackNumber
         * or UseNumber when those change.
         */
        public void setSurplusNumber(int SurplusNumber) {
            this.SurplusNumber = SurplusNumber;
        }

        public int getUseNumber() {
            return UseNumber;
        }

        public void setUseNumber(int UseNumber) {
            this.UseNumber = UseNumber;
        }

        public String getTeacherId() {
            return TeacherId;
        }

        public void setTeacherId(String TeacherId) {
            this.TeacherId = TeacherId;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public void setHeadImageUrl(String HeadImageUrl) {
            this.HeadImageUrl = HeadImageUrl;
        }

        public String getCpId() {
            return CpId;
        }

        public void setCpId(String CpId) {
            this.CpId = CpId;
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
         * CreateAT is kept as a String, not a parsed time, so any format the source supplies comes
         * back unchanged and no ordering by it happens here.
         */
        public String getCreateAT() {
            return CreateAT;
        }

        public void setCreateAT(String CreateAT) {
            this.CreateAT = CreateAT;
        }

        /**
         * Status is a plain int with no named constants in this class; any value set is returned
         * unchanged.
         */
        public int getStatus() {
            return Status;
        }

        public void setStatus(int Status) {
            this.Status = Status;
        }

        public NextClassTimeBean getNextClassTime() {
            return NextClassTime;
        }

        public void setNextClassTime(NextClassTimeBean NextClassTime) {
            this.NextClassTime = NextClassTime;
        }

        public String getMechanismNickName() {
            return MechanismNickName;
        }

        public void setMechanismNickName(String MechanismNickName) {
            this.MechanismNickName = MechanismNickName;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String SchoolId) {
            this.SchoolId = SchoolId;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String SchoolName) {
            this.SchoolName = SchoolName;
        }

        public boolean getIsJp() {
            return IsJp;
        }

        public void setIsJp(boolean IsJp) {
            this.IsJp = IsJp;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes to it are seen by
         * this record.
         */
        public List<String> getConsultantIds() {
            return ConsultantIds;
        }

        /**
         * Keeps the caller's list by reference; later changes to that list show through
         * getConsultantIds().
         */
        public void setConsultantIds(List<String> ConsultantIds) {
            this.ConsultantIds = ConsultantIds;
        }

        public List<ConsultantArrBean> getConsultantArr() {
            return ConsultantArr;
        }

        /**
         * Same by-reference rule as setConsultantIds. Serializing the record also depends on the
         * list implementation passed in, since List itself is not Serializable.
         */
        public void setConsultantArr(List<ConsultantArrBean> ConsultantArr) {
            this.ConsultantArr = ConsultantArr;
        }

        public TeacherBean getTeacher() {
            return Teacher;
        }

        public void setTeacher(TeacherBean Teacher) {
            this.Teacher = Teacher;
        }

        public CoursewareInfoBean getCoursewareInfo() {
            return CoursewareInfo;
        }

        /**
         * The parameter name differs from the field only in case, so the plain assignment reaches
         * the field without needing this.
         */
        public void setCoursewareInfo(CoursewareInfoBean coursewareInfo) {
            CoursewareInfo = coursewareInfo;
        }

        /**
         * Its ClassHour and PackNumber are boxed Integers starting at 0, unlike the primitive ints
         * of the same names in DataBean. So these two can hold null, and code copying them into
         * DataBean must guard the unboxing.
         */
        public static final class NextClassTimeBean implements Serializable {
            private String ClassTableId = "";
            private String ClassRoomName = "";
            private String Week = "";
            private String Date = "";
            private String Text = "";
            private Integer ClassHour = 0;
            private String PackId = "";
            private String PackName = "";
            private Integer PackNumber = 0;
            /**
             * The three times are primitive longs starting at 0. No unit or ordering between them
             * is enforced here, so a 0 means either zero or never set.
             */
            private long StartClassTime;
            private long StartTime;
            private long EndTime;
            /**
             * IsStartClass is a String and IsCoursePrepare an Integer. Neither is checked against
             * a set of allowed values, so any string or number, or null via the setters, is kept.
             */
            private String IsStartClass = "";
            private Integer IsCoursePrepare = 0;

            public String getClassTableId() {
                return ClassTableId;
            }

            public void setClassTableId(String ClassTableId) {
                this.ClassTableId = ClassTableId;
            }

            public String getClassRoomName() {
                return ClassRoomName;
            }

            public void setClassRoomName(String ClassRoomName) {
                this.ClassRoomName = ClassRoomName;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String Week) {
                this.Week = Week;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String Date) {
                this.Date = Date;
            }

            public String getText() {
                return Text;
            }

            public void setText(String Text) {
                this.Text = Text;
            }

            public Integer getClassHour() {
                return ClassHour;
            }

            public void setClassHour(Integer ClassHour) {
                this.ClassHour = ClassHour;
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

            public Integer getPackNumber() {
                return PackNumber;
            }

            public void setPackNumber(Integer PackNumber) {
                this.PackNumber = PackNumber;
            }

            public long getStartClassTime() {
                return StartClassTime;
            }

            public void setStartClassTime(long StartClassTime) {
                this.StartClassTime = StartClassTime;
            }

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

            public String getIsStartClass() {
                return IsStartClass;
            }

            public void setIsStartClass(String IsStartClass) {
                this.IsStartClass = IsStartClass;
            }

            public Integer getIsCoursePrepare() {
                return IsCoursePrepare;
            }

            public void setIsCoursePrepare(Integer IsCoursePrepare) {
                this.IsCoursePrepare = IsCoursePrepare;
            }
        }

        /**
         * Nested teacher object, separate from DataBean's own TeacherId and HeadImageUrl strings;
         * nothing keeps TeacherId equal to this bean's Id.
         */
        public static final class TeacherBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String Phone = "";
            private String HeaderImage = "";
            private String Sex = "";
            private String IdCard = "";
            private String SchoolId = "";

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public void setHeaderImage(String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getIdCard() {
                return IdCard;
            }

            public void setIdCard(String IdCard) {
                this.IdCard = IdCard;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String SchoolId) {
                this.SchoolId = SchoolId;
            }
        }

        /**
         * Element type of ConsultantArr, with the same string fields as TeacherBean except
         * SchoolId. The two classes share no supertype, so code written for one cannot take the
         * other.
         */
        public static final class ConsultantArrBean implements Serializable {
            private String Id = "";
            private String Name = "";
            private String HeaderImage = "";
            private String IdCard = "";
            private String Sex = "";
            private String Phone = "";

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public void setHeaderImage(String HeaderImage) {
                this.HeaderImage = HeaderImage;
            }

            public String getIdCard() {
                return IdCard;
            }

            public void setIdCard(String IdCard) {
                this.IdCard = IdCard;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String Sex) {
                this.Sex = Sex;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String Phone) {
                this.Phone = Phone;
            }
        }

        /**
         * Unlike the other beans, its fields start lowercase. Java serialization records fields by
         * exact name, so these names must stay as they are for earlier serialized data to read
         * back.
         */
        public static final class CoursewareInfoBean implements Serializable {
            private String coverUrl = "";
            private String studyContent = "";
            private String homeDescribe = "";

            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getStudyContent() {
                return studyContent;
            }

            public void setStudyContent(String studyContent) {
                this.studyContent = studyContent;
            }

            public String getHomeDescribe() {
                return homeDescribe;
            }

            public void setHomeDescribe(String homeDescribe) {
                this.homeDescribe = homeDescribe;
            }
        }
    }
}
