/*
 * Serializable description of one class in a list: its ids, names, school and pack data, counters,
 * status, teacher, consultants and courseware details. Nested beans hold the teacher, each
 * consultant and the courseware summary, and every type is a plain getter and setter holder with
 * no logic. Strings and counters start at empty or zero; the two lists, the teacher and the
 * courseware start null, so readers must check them before use.
 */
package com.melnodex.model_message.models;

import java.io.Serializable;
import java.util.List;

/**
 * 描述：班级列表模型
 */
public final class MsgClassListItemModel implements Serializable {

    /**
     * Start as empty strings rather than null, but setters store null if given it.
     */
    private String CpId = "";
    private String Category = "";
    private String CourseType = "";
    private String CreateAT = "";
    private String HeadImageUrl = "";
    private String Id = "";
    private String MechanismId = "";
    private String MechanismNickName = "";
    private String Name = "";
    private String PackId = "";
    private String PackName = "";
    private String SchoolId = "";
    private String SchoolName = "";
    private String TeacherId = "";
    /**
     * Boxed Integers starting at 0; after a null is set, unboxing them into an int throws
     * NullPointerException.
     */
    private Integer ClassHour = 0;
    private Integer PackNumber = 0;
    private Integer Status = 0;
    /**
     * Student, surplus and used counts are stored independently; no code here keeps any sum or
     * relation between them.
     */
    private Integer StudentsNumber = 0;
    private Integer SurplusNumber = 0;
    private Integer UseNumber = 0;
    /**
     * Two separate lists about consultants: full beans and bare ids. Nothing here keeps them the
     * same length or order, so index i in one need not match index i in the other.
     */
    private List<ConsultantBean> ConsultantArr;
    private List<String> ConsultantIds;
    /**
     * Null until setTeacher runs; TeacherId above is a separate field and is neither derived from
     * nor checked against this bean.
     */
    private TeacherBean Teacher;
    /**
     * Null until set; unlike the other fields, its nested bean uses lower-camel field names.
     */
    private CoursewareInfoBean CoursewareInfo;

    /**
     * One consultant's contact and identity data; all fields are strings that start empty.
     */
    public static final class ConsultantBean implements Serializable {
        private String HeaderImage = "";
        private String Id = "";
        private String IdCard = "";
        private String Name = "";
        private String Phone = "";
        private String SchoolId = "";
        private String Sex = "";

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final String getId() {
            return Id;
        }

        public final String getIdCard() {
            return IdCard;
        }

        public final String getName() {
            return Name;
        }

        public final String getPhone() {
            return Phone;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSex() {
            return Sex;
        }

        public final void setHeaderImage(String str) {
            HeaderImage = str;
        }

        public final void setId(String str) {
            Id = str;
        }

        public final void setIdCard(String str) {
            IdCard = str;
        }

        public final void setName(String str) {
            Name = str;
        }

        public final void setPhone(String str) {
            Phone = str;
        }

        public final void setSchoolId(String str) {
            SchoolId = str;
        }

        public final void setSex(String str) {
            Sex = str;
        }
    }

    public final String getCategory() {
        return Category;
    }

    /**
     * Boxed return: compare with equals, not ==, because == on Integer values outside the small
     * cached range compares references.
     */
    public final Integer getClassHour() {
        return ClassHour;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it change this model.
     */
    public final List<ConsultantBean> getConsultantArr() {
        return ConsultantArr;
    }

    public final List<String> getConsultantIds() {
        return ConsultantIds;
    }

    public final String getCourseType() {
        return CourseType;
    }

    /**
     * Null until setCoursewareInfo runs, so callers must check before reading the cover URL or
     * texts.
     */
    public final CoursewareInfoBean getCoursewareInfo() {
        return CoursewareInfo;
    }

    public final String getCpId() {
        return CpId;
    }

    public final String getCreateAT() {
        return CreateAT;
    }

    public final String getHeadImageUrl() {
        return HeadImageUrl;
    }

    public final String getId() {
        return Id;
    }

    public final String getMechanismId() {
        return MechanismId;
    }

    public final String getMechanismNickName() {
        return MechanismNickName;
    }

    public final String getName() {
        return Name;
    }

    public final String getPackId() {
        return PackId;
    }

    public final String getPackName() {
        return PackName;
    }

    public final Integer getPackNumber() {
        return PackNumber;
    }

    public final String getSchoolId() {
        return SchoolId;
    }

    public final String getSchoolName() {
        return SchoolName;
    }

    public final Integer getStatus() {
        return Status;
    }

    public final Integer getStudentsNumber() {
        return StudentsNumber;
    }

    public final Integer getSurplusNumber() {
        return SurplusNumber;
    }

    public final TeacherBean getTeacher() {
        return Teacher;
    }

    public final String getTeacherId() {
        return TeacherId;
    }

    public final Integer getUseNumber() {
        return UseNumber;
    }

    public final void setCategory(String str) {
        Category = str;
    }

    public final void setClassHour(Integer num) {
        ClassHour = num;
    }

    /**
     * Keeps the caller's list reference rather than copying it, so later edits by the caller show
     * through getConsultantArr.
     */
    public final void setConsultantArr(List<ConsultantBean> list) {
        ConsultantArr = list;
    }

    /**
     * Same as setConsultantArr: the list is stored by reference and may be null.
     */
    public final void setConsultantIds(List<String> list) {
        ConsultantIds = list;
    }

    public final void setCourseType(String str) {
        CourseType = str;
    }

    public final void setCoursewareInfo(CoursewareInfoBean coursewareInfoBean) {
        CoursewareInfo = coursewareInfoBean;
    }

    public final void setCpId(String str) {
        CpId = str;
    }

    public final void setCreateAT(String str) {
        CreateAT = str;
    }

    public final void setHeadImageUrl(String str) {
        HeadImageUrl = str;
    }

    public final void setId(String str) {
        Id = str;
    }

    public final void setMechanismId(String str) {
        MechanismId = str;
    }

    public final void setMechanismNickName(String str) {
        MechanismNickName = str;
    }

    public final void setName(String str) {
        Name = str;
    }

    public final void setPackId(String str) {
        PackId = str;
    }

    public final void setPackName(String str) {
        PackName = str;
    }

    public final void setPackNumber(Integer num) {
        PackNumber = num;
    }

    public final void setSchoolId(String str) {
        SchoolId = str;
    }

    public final void setSchoolName(String str) {
        SchoolName = str;
    }

    public final void setStatus(Integer num) {
        Status = num;
    }

    public final void setStudentsNumber(Integer num) {
        StudentsNumber = num;
    }

    public final void setSurplusNumber(Integer num) {
        SurplusNumber = num;
    }

    /**
     * Stores the reference given; passing null resets getTeacher to null.
     */
    public final void setTeacher(TeacherBean teacherBean) {
        Teacher = teacherBean;
    }

    public final void setTeacherId(String str) {
        TeacherId = str;
    }

    public final void setUseNumber(Integer num) {
        UseNumber = num;
    }

    /**
     * Teacher details; apart from Status, each field starts as an empty string.
     */
    public static final class TeacherBean implements Serializable {
        private String HeaderImage = "";
        private String Id = "";
        private String IdCard = "";
        private String Name = "";
        private String Phone = "";
        private String SchoolId = "";
        private String Sex = "";
        /**
         * Defaults to -1, not 0 as in the outer model, so an unset teacher status can be told
         * apart from a status of 0.
         */
        private Integer Status = -1;

        public final String getHeaderImage() {
            return HeaderImage;
        }

        public final String getId() {
            return Id;
        }

        public final String getIdCard() {
            return IdCard;
        }

        public final String getName() {
            return Name;
        }

        public final String getPhone() {
            return Phone;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final String getSex() {
            return Sex;
        }

        /**
         * Returns the boxed value, which is null only if a caller set it so.
         */
        public final Integer getStatus() {
            return Status;
        }

        public final void setHeaderImage(String str) {
            HeaderImage = str;
        }

        public final void setId(String str) {
            Id = str;
        }

        public final void setIdCard(String str) {
            IdCard = str;
        }

        public final void setName(String str) {
            Name = str;
        }

        public final void setPhone(String str) {
            Phone = str;
        }

        public final void setSchoolId(String str) {
            SchoolId = str;
        }

        public final void setSex(String str) {
            Sex = str;
        }

        /**
         * Accepts null, which replaces the -1 default and makes getStatus return null.
         */
        public final void setStatus(Integer num) {
            Status = num;
        }
    }

    /**
     * Courseware summary with a cover URL and two text fields, all starting empty.
     */
    public static final class CoursewareInfoBean implements Serializable {
        private String coverUrl = "";
        private String homeDescribe = "";
        private String studyContent = "";

        public final String getCoverUrl() {
            return coverUrl;
        }

        public final String getHomeDescribe() {
            return homeDescribe;
        }

        public final String getStudyContent() {
            return studyContent;
        }

        /**
         * Accepts null; the empty default only holds until a setter runs.
         */
        public final void setCoverUrl(String str) {
            coverUrl = str;
        }

        public final void setHomeDescribe(String str) {
            homeDescribe = str;
        }

        public final void setStudyContent(String str) {
            studyContent = str;
        }
    }
}
