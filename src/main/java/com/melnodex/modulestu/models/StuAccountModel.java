/*
 * Declares a response model whose payload is a single DataBean record of 59 named values:
 * identifiers, names, counts, amounts, flags and image links, each kept in a private field with a
 * plain getter and setter. No method computes, validates or links one field to another, so any
 * relation between counts and amounts holds only if the code that fills the bean keeps it. Every
 * field starts at a non-null default except ImageUrl. Both the outer model and the record are
 * Serializable, so they can be written and read together through Java serialization.
 */
package com.melnodex.modulestu.models;

import com.valtarex.baseview.BaseNetModel;

import java.io.Serializable;
import java.util.List;

/**
 * Binds BaseNetModel's type argument to DataBean, so this model carries one record rather than a
 * list. No serialVersionUID is declared, so the JVM derives one from the class structure; adding,
 * removing or retyping a field breaks the reading of instances that were serialized before the
 * change.
 */
public final class StuAccountModel extends BaseNetModel<StuAccountModel.DataBean> implements Serializable {
    /**
     * Flat record with no constructor logic, no equals or hashCode override and no checks in
     * setters; two beans with identical values are still unequal under equals, because Object
     * identity is used.
     */
    public static final class DataBean implements Serializable {
        /**
         * Text fields start as empty strings, so a fresh bean returns "" rather than null from
         * every String getter. A setter can still store null, since none of them check its
         * argument.
         */
        private String Id = "";
        private String AccountId = "";
        private String ClassTableId = "";
        private String ClassId = "";
        private String ClassName = "";
        private String CourseId = "";
        private String SchoolId = "";
        private String Category = "";
        private String CourseType = "";
        private String SchoolStudentId = "";
        private String StudentsId = "";
        private String StudentsName = "";
        private String StudentsPhone = "";
        /**
         * Amount fields are boxed Double starting at 0.0; reading one into a double unboxes it and
         * throws NullPointerException if a setter stored null. Sums carry binary rounding, e.g.
         * 0.1 + 0.2 gives 0.30000000000000004, so compare with a tolerance or round before
         * display.
         */
        private Double TotalPrice = 0.0;
        private Double UnitPrice = 0.0;
        private Double TotalPriceFee = 0.0;
        /**
         * Count fields are boxed Integer starting at 0; compare them with equals or after
         * unboxing, since == compares references and two Integer values of 200 are distinct
         * objects outside the default cache range of -128 to 127.
         */
        private Integer TotalNumber = 0;
        private Integer SurplusNumber = 0;
        private Double SurplusPrice = 0.0;
        private Integer QuitNumber = 0;
        private Double QuitPrice = 0.0;
        private Integer WaitLessonNumber = 0;
        private Double WaitLessonPrice = 0.0;
        /**
         * Status and the Is-prefixed fields are plain Integers; nothing here limits them to
         * particular codes, so any int the setter receives is stored as is.
         */
        private Integer Status = 0;
        private Integer AccountTotalNumber = 0;
        private Integer AccountUsedNumber = 0;
        private String TeacherId = "";
        private String TeacherName = "";
        private String EditTeacherId = "";
        private String EditTeacherName = "";
        private Integer IsAddStudentOrder = 0;
        private Integer IsAddClassIncrement = 0;
        private String DateDay = "";
        private String AssOrderNo = "";
        private String BuyRemark = "";
        /**
         * PayType and PayTypeStr are stored independently; setting one never updates the other, so
         * they can disagree.
         */
        private Integer PayType = 0;
        private String PayTypeStr = "";
        private String DisCountId = "";
        private String DisCountName = "";
        /**
         * DisCountNumber and ReduceAmount are Long while nearby amounts are Double; combining them
         * unboxes both and widens the long to double, e.g. 5L plus 2.5 gives 7.5.
         */
        private Long DisCountNumber = 0L;
        private String CourseName = "";
        private String OrderNo = "";
        private Double DisCountPrice = 0.0;
        private Double DisCountOncePrice = 0.0;
        /**
         * CreateAt is a boxed Long starting at 0L; this class applies no unit, conversion or range
         * check to it.
         */
        private Long CreateAt = 0L;
        private String ReduceId = "";
        private String ReduceName = "";
        private Long ReduceAmount = 0L;
        private Double PlanMoney = 0.0;
        private Double ActualMoney = 0.0;
        private Double PlanUnitMoney = 0.0;
        private Double ActualUnitMoney = 0.0;
        private Double RealPayPrice = 0.0;
        private Double SPayPrice = 0.0;
        private Integer IsQuit = 0;
        private Integer IsLesson = 0;
        /**
         * ImageUrl alone has no initializer, so it is null until setImageUrl is called; callers
         * must null-check it before iterating.
         */
        private List<String> ImageUrl;
        private String CluesId = "";
        private String QrCodeUrl = "";

        /**
         * Like every getter here, returns the field as stored with no defaulting, so a null passed
         * to setAccountId comes back as null.
         */
        public final String getAccountId() {
            return AccountId;
        }

        /**
         * Like every setter here, overwrites the field unconditionally; the last call wins and no
         * other field changes.
         */
        public final void setAccountId(String value) {
            AccountId = value;
        }

        /**
         * Nothing ties this value to AccountUsedNumber; a remainder such as 10 - 3 = 7 must be
         * computed by the caller after null-checking both.
         */
        public final Integer getAccountTotalNumber() {
            return AccountTotalNumber;
        }

        public final void setAccountTotalNumber(Integer value) {
            AccountTotalNumber = value;
        }

        public final Integer getAccountUsedNumber() {
            return AccountUsedNumber;
        }

        public final void setAccountUsedNumber(Integer value) {
            AccountUsedNumber = value;
        }

        /**
         * ActualMoney and PlanMoney have no derived link; setting one leaves the other at its
         * previous value.
         */
        public final Double getActualMoney() {
            return ActualMoney;
        }

        public final void setActualMoney(Double value) {
            ActualMoney = value;
        }

        public final Double getActualUnitMoney() {
            return ActualUnitMoney;
        }

        public final void setActualUnitMoney(Double value) {
            ActualUnitMoney = value;
        }

        public final String getAssOrderNo() {
            return AssOrderNo;
        }

        public final void setAssOrderNo(String value) {
            AssOrderNo = value;
        }

        public final String getBuyRemark() {
            return BuyRemark;
        }

        public final void setBuyRemark(String value) {
            BuyRemark = value;
        }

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

        public final String getClassTableId() {
            return ClassTableId;
        }

        public final void setClassTableId(String value) {
            ClassTableId = value;
        }

        public final String getCluesId() {
            return CluesId;
        }

        public final void setCluesId(String value) {
            CluesId = value;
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

        /**
         * Assigning the result to a long unboxes it and throws NullPointerException if null was
         * stored.
         */
        public final Long getCreateAt() {
            return CreateAt;
        }

        public final void setCreateAt(Long value) {
            CreateAt = value;
        }

        public final String getDateDay() {
            return DateDay;
        }

        public final void setDateDay(String value) {
            DateDay = value;
        }

        public final String getDisCountId() {
            return DisCountId;
        }

        public final void setDisCountId(String value) {
            DisCountId = value;
        }

        public final String getDisCountName() {
            return DisCountName;
        }

        public final void setDisCountName(String value) {
            DisCountName = value;
        }

        public final Long getDisCountNumber() {
            return DisCountNumber;
        }

        public final void setDisCountNumber(Long value) {
            DisCountNumber = value;
        }

        public final Double getDisCountOncePrice() {
            return DisCountOncePrice;
        }

        public final void setDisCountOncePrice(Double value) {
            DisCountOncePrice = value;
        }

        public final Double getDisCountPrice() {
            return DisCountPrice;
        }

        public final void setDisCountPrice(Double value) {
            DisCountPrice = value;
        }

        public final String getEditTeacherId() {
            return EditTeacherId;
        }

        public final void setEditTeacherId(String value) {
            EditTeacherId = value;
        }

        public final String getEditTeacherName() {
            return EditTeacherName;
        }

        public final void setEditTeacherName(String value) {
            EditTeacherName = value;
        }

        public final String getId() {
            return Id;
        }

        public final void setId(String value) {
            Id = value;
        }

        /**
         * Returns the same List instance held in the field, not a copy, so adding to the result
         * changes this bean; returns null if setImageUrl was never called.
         */
        public final List<String> getImageUrl() {
            return ImageUrl;
        }

        /**
         * Stores the caller's list reference directly, so later changes the caller makes to that
         * list show through getImageUrl.
         */
        public final void setImageUrl(List<String> value) {
            ImageUrl = value;
        }

        public final Integer getIsAddClassIncrement() {
            return IsAddClassIncrement;
        }

        public final void setIsAddClassIncrement(Integer value) {
            IsAddClassIncrement = value;
        }

        public final Integer getIsAddStudentOrder() {
            return IsAddStudentOrder;
        }

        public final void setIsAddStudentOrder(Integer value) {
            IsAddStudentOrder = value;
        }

        public final Integer getIsLesson() {
            return IsLesson;
        }

        public final void setIsLesson(Integer value) {
            IsLesson = value;
        }

        public final Integer getIsQuit() {
            return IsQuit;
        }

        public final void setIsQuit(Integer value) {
            IsQuit = value;
        }

        public final String getOrderNo() {
            return OrderNo;
        }

        public final void setOrderNo(String value) {
            OrderNo = value;
        }

        /**
         * Unboxing the result, as a switch on it does, throws NullPointerException when null was
         * stored.
         */
        public final Integer getPayType() {
            return PayType;
        }

        public final void setPayType(Integer value) {
            PayType = value;
        }

        public final String getPayTypeStr() {
            return PayTypeStr;
        }

        public final void setPayTypeStr(String value) {
            PayTypeStr = value;
        }

        public final Double getPlanMoney() {
            return PlanMoney;
        }

        public final void setPlanMoney(Double value) {
            PlanMoney = value;
        }

        public final Double getPlanUnitMoney() {
            return PlanUnitMoney;
        }

        public final void setPlanUnitMoney(Double value) {
            PlanUnitMoney = value;
        }

        public final String getQrCodeUrl() {
            return QrCodeUrl;
        }

        public final void setQrCodeUrl(String value) {
            QrCodeUrl = value;
        }

        public final Integer getQuitNumber() {
            return QuitNumber;
        }

        public final void setQuitNumber(Integer value) {
            QuitNumber = value;
        }

        public final Double getQuitPrice() {
            return QuitPrice;
        }

        public final void setQuitPrice(Double value) {
            QuitPrice = value;
        }

        public final Double getRealPayPrice() {
            return RealPayPrice;
        }

        public final void setRealPayPrice(Double value) {
            RealPayPrice = value;
        }

        public final Long getReduceAmount() {
            return ReduceAmount;
        }

        public final void setReduceAmount(Long value) {
            ReduceAmount = value;
        }

        public final String getReduceId() {
            return ReduceId;
        }

        public final void setReduceId(String value) {
            ReduceId = value;
        }

        public final String getReduceName() {
            return ReduceName;
        }

        public final void setReduceName(String value) {
            ReduceName = value;
        }

        public final Double getSPayPrice() {
            return SPayPrice;
        }

        public final void setSPayPrice(Double value) {
            SPayPrice = value;
        }

        public final String getSchoolId() {
            return SchoolId;
        }

        public final void setSchoolId(String value) {
            SchoolId = value;
        }

        public final String getSchoolStudentId() {
            return SchoolStudentId;
        }

        public final void setSchoolStudentId(String value) {
            SchoolStudentId = value;
        }

        /**
         * Switching on the returned Integer unboxes it, so a stored null throws
         * NullPointerException at the switch.
         */
        public final Integer getStatus() {
            return Status;
        }

        public final void setStatus(Integer value) {
            Status = value;
        }

        public final String getStudentsId() {
            return StudentsId;
        }

        public final void setStudentsId(String value) {
            StudentsId = value;
        }

        public final String getStudentsName() {
            return StudentsName;
        }

        public final void setStudentsName(String value) {
            StudentsName = value;
        }

        public final String getStudentsPhone() {
            return StudentsPhone;
        }

        public final void setStudentsPhone(String value) {
            StudentsPhone = value;
        }

        /**
         * Not recomputed from TotalNumber, QuitNumber or any other count; it holds exactly what
         * was last set.
         */
        public final Integer getSurplusNumber() {
            return SurplusNumber;
        }

        public final void setSurplusNumber(Integer value) {
            SurplusNumber = value;
        }

        public final Double getSurplusPrice() {
            return SurplusPrice;
        }

        public final void setSurplusPrice(Double value) {
            SurplusPrice = value;
        }

        public final String getTeacherId() {
            return TeacherId;
        }

        public final void setTeacherId(String value) {
            TeacherId = value;
        }

        public final String getTeacherName() {
            return TeacherName;
        }

        public final void setTeacherName(String value) {
            TeacherName = value;
        }

        public final Integer getTotalNumber() {
            return TotalNumber;
        }

        public final void setTotalNumber(Integer value) {
            TotalNumber = value;
        }

        /**
         * No product of UnitPrice and a count is taken here; a UnitPrice of 12.5 and a TotalNumber
         * of 8 leave TotalPrice at its own stored value rather than 100.0 unless a caller sets it.
         */
        public final Double getTotalPrice() {
            return TotalPrice;
        }

        public final void setTotalPrice(Double value) {
            TotalPrice = value;
        }

        public final Double getTotalPriceFee() {
            return TotalPriceFee;
        }

        public final void setTotalPriceFee(Double value) {
            TotalPriceFee = value;
        }

        public final Double getUnitPrice() {
            return UnitPrice;
        }

        public final void setUnitPrice(Double value) {
            UnitPrice = value;
        }

        /**
         * Independent of SurplusNumber and QuitNumber; no count in this bean is kept in step with
         * another.
         */
        public final Integer getWaitLessonNumber() {
            return WaitLessonNumber;
        }

        public final void setWaitLessonNumber(Integer value) {
            WaitLessonNumber = value;
        }

        /**
         * Like the other Double getters, may return null if null was set, despite the 0.0 default.
         */
        public final Double getWaitLessonPrice() {
            return WaitLessonPrice;
        }

        public final void setWaitLessonPrice(Double value) {
            WaitLessonPrice = value;
        }
    }
}
