/*
 * Describes one course package entry as a standalone serializable bean; CourseSubListBean carries
 * a list of these as its payload. Fields are written and read only through paired setters and
 * getters, with no checks or conversions between them.
 */
package com.valtarex.model;

import java.io.Serializable;

/**
 * 1.课程套餐列表
 */
public final class CourseSubBean implements Serializable {

    private String id = "";
    private String MechanismId = "";
    private String SchoolId = "";
    private String CourseName = "";
    private String Category = "";
    private String CourseType = "";
    /**
     * Numeric fields use wrapper types initialised to zero, so getters return 0 on a fresh bean.
     * If a setter was passed null, the getter returns null, and unboxing that result into a
     * primitive throws NullPointerException.
     */
    private Integer IsConvention = 0;
    /**
     * CoursePrice is a Double, so prices are held in binary floating point; adding several can
     * carry rounding error, e.g. 0.1 + 0.2 yields 0.30000000000000004.
     */
    private Double CoursePrice = 0.0;
    private Integer CourseNumber = 0;
    /**
     * CourseTime is a Long defaulting to 0L; this class attaches no unit or conversion to it.
     */
    private Long CourseTime = 0L;
    private Integer Status = 0;
    private Integer IsDelete = 0;
    /**
     * IsUpgrade and IsJieKe are Strings while the other Is* flags are Integers, so these two are
     * compared as text and default to the empty string, not 0.
     */
    private String IsUpgrade = "";
    private String IsJieKe = "";
    private Integer IsAllowAbsence = 0;
    private Integer IsEnable = 0;
    /**
     * CreateAt and UpdateAt are Strings holding whatever text was stored; nothing in this class
     * parses them into dates.
     */
    private String CreateAt = "";
    private String UpdateAt = "";

    public final String getCategory() {
        return Category;
    }

    public final void setCategory(String category) {
        Category = category;
    }


    public final String getCourseName() {
        return CourseName;
    }

    public final void setCourseName(String courseName) {
        CourseName = courseName;
    }


    public final Integer getCourseNumber() {
        return CourseNumber;
    }

    public final void setCourseNumber(Integer courseNumber) {
        CourseNumber = courseNumber;
    }


    public final Double getCoursePrice() {
        return CoursePrice;
    }

    public final void setCoursePrice(Double coursePrice) {
        CoursePrice = coursePrice;
    }


    public final Long getCourseTime() {
        return CourseTime;
    }

    public final void setCourseTime(Long courseTime) {
        CourseTime = courseTime;
    }


    public final String getCourseType() {
        return CourseType;
    }

    public final void setCourseType(String courseType) {
        CourseType = courseType;
    }


    public final String getCreateAt() {
        return CreateAt;
    }

    public final void setCreateAt(String createAt) {
        CreateAt = createAt;
    }


    public final String getId() {
        return id;
    }

    public final void setId(String id) {
        this.id = id;
    }


    public final Integer getIsAllowAbsence() {
        return IsAllowAbsence;
    }

    public final void setIsAllowAbsence(Integer isAllowAbsence) {
        IsAllowAbsence = isAllowAbsence;
    }


    public final Integer getIsConvention() {
        return IsConvention;
    }

    public final void setIsConvention(Integer isConvention) {
        IsConvention = isConvention;
    }


    public final Integer getIsDelete() {
        return IsDelete;
    }

    public final void setIsDelete(Integer isDelete) {
        IsDelete = isDelete;
    }


    public final Integer getIsEnable() {
        return IsEnable;
    }

    public final void setIsEnable(Integer isEnable) {
        IsEnable = isEnable;
    }


    public final String getIsJieKe() {
        return IsJieKe;
    }

    public final void setIsJieKe(String isJieKe) {
        IsJieKe = isJieKe;
    }


    public final String getIsUpgrade() {
        return IsUpgrade;
    }

    public final void setIsUpgrade(String isUpgrade) {
        IsUpgrade = isUpgrade;
    }


    public final String getMechanismId() {
        return MechanismId;
    }

    public final void setMechanismId(String mechanismId) {
        MechanismId = mechanismId;
    }


    public final String getSchoolId() {
        return SchoolId;
    }

    public final void setSchoolId(String schoolId) {
        SchoolId = schoolId;
    }


    public final Integer getStatus() {
        return Status;
    }

    public final void setStatus(Integer status) {
        Status = status;
    }


    public final String getUpdateAt() {
        return UpdateAt;
    }

    public final void setUpdateAt(String updateAt) {
        UpdateAt = updateAt;
    }


}
