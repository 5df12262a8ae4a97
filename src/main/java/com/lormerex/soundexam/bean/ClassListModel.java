/*
 * Holds a class-list response: BaseNetModel is parameterized with a list of DataBean, and each
 * DataBean describes one class. Each entry carries nested beans for its next session, teacher,
 * consultants and courseware. Every type here has only fields and plain getters and setters, with
 * no validation or logic. String fields start as "" and boxed Integer fields as 0, while lists and
 * nested beans start as null, so readers must null-check those. No type here declares a
 * serialVersionUID, so the JVM derives one from the class shape, and any field change makes
 * previously serialized objects unreadable.
 */
package com.lormerex.soundexam.bean;

import com.lormerex.soundexam.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * @description 班级列表模型
 **/
public final class ClassListModel extends BaseNetModel<List<ClassListModel.DataBean>> implements Serializable {
    /**
     * If a deserializer builds the object through this no-arg constructor, the field initializers
     * run and keys absent from the input keep their defaults.
     */
    public ClassListModel() {
    }

    /**
     * One entry of the list. It is static, so it can be created without an outer ClassListModel
     * instance.
     */
    public static final class DataBean implements Serializable {
        /**
         * Field names start with a capital letter, so anything that maps keys by field name must
         * use exactly this spelling. Renaming a field changes the key it binds to.
         */
        private boolean IsJp;
        /**
         * The primitive counters default to 0, so a missing value cannot be told apart from a real
         * zero.
         */
        private int ClassHour;
        private int PackNumber;
        private int Status;
        private int StudentsNumber;
        private int SurplusNumber;
        private int UseNumber;
        /**
         * Null until set. The getter returns it as is, with no empty-list fallback.
         */
        private List<ConsultantArrBean> ConsultantArr;
        private List<String> ConsultantIds;
        /**
         * The three nested beans are null until set, so callers must check them before reading
         * their fields.
         */
        private NextClassTimeBean NextClassTime;
        private CoursewareInfoBean CoursewareInfo;
        private TeacherBean Teacher;
        /**
         * Empty-string defaults let callers concatenate or compare these without null checks,
         * unless a setter or the input assigns null explicitly.
         */
        private String Category = "";
        private String ClassCode = "";
        private String Id = "";
        private String HeadImageUrl = "";
        private String CpId = "";
        private String MechanismId = "";
        private String SchoolId = "";
        private String SchoolName = "";
        private String MechanismNickName = "";
        /**
         * Boxed Integer rather than int: it starts at 0 but can be set to null, and unboxing a
         * null into an int throws NullPointerException.
         */
        private Integer OriginalLevel = 0;
        private Integer ClassLevel = 0;
        private String Name = "";
        private String TeacherId = "";
        private String PackId = "";
        private String PackName = "";
        /**
         * Kept as raw text; nothing here parses it as a date.
         */
        private String CreateAT = "";
        private String CourseType = "";

        public String getId() {
            return Id;
        }

        public void setId(String id) {
            this.Id = id;
        }

        public String getHeadImageUrl() {
            return HeadImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.HeadImageUrl = headImageUrl;
        }

        public String getCpId() {
            return CpId;
        }

        public void setCpId(String cpId) {
            this.CpId = cpId;
        }

        /**
         * Named getIsJp rather than isJp, so JavaBeans introspection sees a property called isJp,
         * not jp.
         */
        public boolean getIsJp() {
            return IsJp;
        }

        public void setIsJp(boolean jp) {
            IsJp = jp;
        }

        public String getMechanismId() {
            return MechanismId;
        }

        public void setMechanismId(String mechanismId) {
            this.MechanismId = mechanismId;
        }

        public String getCourseType() {
            return CourseType;
        }

        public void setCourseType(String courseType) {
            this.CourseType = courseType;
        }

        public String getSchoolId() {
            return SchoolId;
        }

        public void setSchoolId(String schoolId) {
            this.SchoolId = schoolId;
        }

        public String getSchoolName() {
            return SchoolName;
        }

        public void setSchoolName(String schoolName) {
            this.SchoolName = schoolName;
        }

        public String getMechanismNickName() {
            return MechanismNickName;
        }

        public void setMechanismNickName(String mechanismNickName) {
            this.MechanismNickName = mechanismNickName;
        }

        /**
         * May return null if null was set, so assigning it to an int can throw.
         */
        public Integer getOriginalLevel() {
            return OriginalLevel;
        }

        public void setOriginalLevel(Integer originalLevel) {
            this.OriginalLevel = originalLevel;
        }

        public Integer getClassLevel() {
            return ClassLevel;
        }

        public void setClassLevel(Integer classLevel) {
            this.ClassLevel = classLevel;
        }

        public String getName() {
            return Name;
        }

        public void setName(String name) {
            this.Name = name;
        }

        public String getTeacherId() {
            return TeacherId;
        }

        public void setTeacherId(String teacherId) {
            this.TeacherId = teacherId;
        }

        public String getPackId() {
            return PackId;
        }

        public void setPackId(String packId) {
            this.PackId = packId;
        }

        public String getPackName() {
            return PackName;
        }

        public void setPackName(String packName) {
            this.PackName = packName;
        }

        public String getCreateAT() {
            return CreateAT;
        }

        public void setCreateAT(String createAT) {
            this.CreateAT = createAT;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            this.Category = category;
        }

        public String getClassCode() {
            return ClassCode;
        }

        public void setClassCode(String classCode) {
            this.ClassCode = classCode;
        }

        /**
         * A primitive int here, while NextClassTimeBean keeps its ClassHour as a boxed Integer, so
         * copying between them needs a null check.
         */
        public int getClassHour() {
            return ClassHour;
        }

        public void setClassHour(int classHour) {
            this.ClassHour = classHour;
        }

        public int getPackNumber() {
            return PackNumber;
        }

        public void setPackNumber(int packNumber) {
            this.PackNumber = packNumber;
        }

        public int getStatus() {
            return Status;
        }

        public void setStatus(int status) {
            this.Status = status;
        }

        public int getStudentsNumber() {
            return StudentsNumber;
        }

        public void setStudentsNumber(int studentsNumber) {
            this.StudentsNumber = studentsNumber;
        }

        public int getSurplusNumber() {
            return SurplusNumber;
        }

        public void setSurplusNumber(int surplusNumber) {
            this.SurplusNumber = surplusNumber;
        }

        public int getUseNumber() {
            return UseNumber;
        }

        public void setUseNumber(int useNumber) {
            this.UseNumber = useNumber;
        }

        /**
         * Returns the stored list itself, so changes a caller makes to it change this bean.
         */
        public List<ConsultantArrBean> getConsultantArr() {
            return ConsultantArr;
        }

        /**
         * Keeps the caller's list reference without copying, so later changes to that list show
         * through here.
         */
        public void setConsultantArr(List<ConsultantArrBean> consultantArr) {
            this.ConsultantArr = consultantArr;
        }

        /**
         * Same sharing as ConsultantArr: the stored list itself is returned, or null if never set.
         */
        public List<String> getConsultantIds() {
            return ConsultantIds;
        }

        public void setConsultantIds(List<String> consultantIds) {
            this.ConsultantIds = consultantIds;
        }

        /**
         * Null unless set; read its fields only after a null check.
         */
        public NextClassTimeBean getNextClassTime() {
            return NextClassTime;
        }

        public void setNextClassTime(NextClassTimeBean nextClassTime) {
            this.NextClassTime = nextClassTime;
        }

        public TeacherBean getTeacher() {
            return Teacher;
        }

        public void setTeacher(TeacherBean teacher) {
            this.Teacher = teacher;
        }

        public CoursewareInfoBean getCoursewareInfo() {
            return CoursewareInfo;
        }

        public void setCoursewareInfo(CoursewareInfoBean coursewareInfo) {
            this.CoursewareInfo = coursewareInfo;
        }

        /**
         * Details of the next session. Its counts are boxed Integers defaulting to 0, and its
         * three times are primitive longs defaulting to 0.
         */
        public static final class NextClassTimeBean implements Serializable {
            private Integer ClassHour = 0;
            private Integer PackNumber = 0;
            private String ClassTableId = "";
            private String ClassRoomName = "";
            private String Week = "";
            private String Date = "";
            private String Text = "";
            private String PackId = "";
            private String PackName = "";
            /**
             * A String, not a boolean, so callers compare its text; it defaults to "".
             */
            private String IsStartClass = "";
            /**
             * A boxed Integer defaulting to 0, not a boolean.
             */
            private Integer IsCoursePrepare = 0;
            /**
             * This class fixes no unit or epoch. A value of 0 means either never set or a genuine
             * zero, with no way to tell which.
             */
            private long StartClassTime;
            private long StartTime;
            private long EndTime;

            /**
             * Returns a boxed Integer, so assigning it to an int fails if null was set.
             */
            public Integer getClassHour() {
                return ClassHour;
            }

            public void setClassHour(Integer classHour) {
                this.ClassHour = classHour;
            }

            public Integer getPackNumber() {
                return PackNumber;
            }

            public void setPackNumber(Integer packNumber) {
                this.PackNumber = packNumber;
            }

            public String getClassTableId() {
                return ClassTableId;
            }

            public void setClassTableId(String classTableId) {
                this.ClassTableId = classTableId;
            }

            public String getClassRoomName() {
                return ClassRoomName;
            }

            public void setClassRoomName(String classRoomName) {
                this.ClassRoomName = classRoomName;
            }

            public String getWeek() {
                return Week;
            }

            public void setWeek(String week) {
                this.Week = week;
            }

            public String getDate() {
                return Date;
            }

            public void setDate(String date) {
                this.Date = date;
            }

            public String getText() {
                return Text;
            }

            public void setText(String text) {
                this.Text = text;
            }

            public String getPackId() {
                return PackId;
            }

            public void setPackId(String packId) {
                this.PackId = packId;
            }

            public String getPackName() {
                return PackName;
            }

            public void setPackName(String packName) {
                this.PackName = packName;
            }

            public String getIsStartClass() {
                return IsStartClass;
            }

            public void setIsStartClass(String isStartClass) {
                this.IsStartClass = isStartClass;
            }

            public Integer getIsCoursePrepare() {
                return IsCoursePrepare;
            }

            public void setIsCoursePrepare(Integer isCoursePrepare) {
                this.IsCoursePrepare = isCoursePrepare;
            }

            public long getStartClassTime() {
                return StartClassTime;
            }

            public void setStartClassTime(long startClassTime) {
                this.StartClassTime = startClassTime;
            }

            public long getStartTime() {
                return StartTime;
            }

            public void setStartTime(long startTime) {
                this.StartTime = startTime;
            }

            public long getEndTime() {
                return EndTime;
            }

            public void setEndTime(long endTime) {
                this.EndTime = endTime;
            }
        }


        /**
         * The teacher attached to the class; every field is a String defaulting to "".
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

            public void setId(String id) {
                this.Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                this.Phone = phone;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public void setHeaderImage(String headerImage) {
                this.HeaderImage = headerImage;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String sex) {
                this.Sex = sex;
            }

            public String getIdCard() {
                return IdCard;
            }

            public void setIdCard(String idCard) {
                this.IdCard = idCard;
            }

            public String getSchoolId() {
                return SchoolId;
            }

            public void setSchoolId(String schoolId) {
                this.SchoolId = schoolId;
            }
        }

        /**
         * Element type of ConsultantArr. It has the same fields as TeacherBean except SchoolId,
         * but it is a separate type, so instances are not interchangeable.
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

            public void setId(String id) {
                this.Id = id;
            }

            public String getName() {
                return Name;
            }

            public void setName(String name) {
                this.Name = name;
            }

            public String getHeaderImage() {
                return HeaderImage;
            }

            public void setHeaderImage(String headerImage) {
                this.HeaderImage = headerImage;
            }

            public String getIdCard() {
                return IdCard;
            }

            public void setIdCard(String idCard) {
                this.IdCard = idCard;
            }

            public String getSex() {
                return Sex;
            }

            public void setSex(String sex) {
                this.Sex = sex;
            }

            public String getPhone() {
                return Phone;
            }

            public void setPhone(String phone) {
                this.Phone = phone;
            }
        }

        /**
         * Unlike the other beans, its field names are lower camel case, so name-based key mapping
         * expects keys such as coverUrl.
         */
        public static final class CoursewareInfoBean implements Serializable {
            private String coverUrl = "";

            private String homeDescribe = "";
            private String studyContent = "";

            /**
             * Returns "" when never set.
             */
            public String getCoverUrl() {
                return coverUrl;
            }

            public void setCoverUrl(String coverUrl) {
                this.coverUrl = coverUrl;
            }

            public String getHomeDescribe() {
                return homeDescribe;
            }

            public void setHomeDescribe(String homeDescribe) {
                this.homeDescribe = homeDescribe;
            }

            public String getStudyContent() {
                return studyContent;
            }

            public void setStudyContent(String studyContent) {
                this.studyContent = studyContent;
            }
        }
    }
}
