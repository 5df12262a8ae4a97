/*
 * Holds one contract record as a flat, mutable set of private fields, each read and written only
 * through its own getter and setter. Two static nested beans supply the elements of the agreement
 * list and the per-year purchase list. No method derives, checks or converts anything: each setter
 * stores its argument as given and each getter returns the stored value or reference, so every
 * rule between fields is kept by callers. Scalar fields start as an empty string or zero, so a
 * bean made with new returns no null from them, while the three list fields start null. The outer
 * class and both nested classes implement Serializable, so the whole graph can be written with
 * Java object serialization.
 */
package com.valtarex.model;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class shape, including private
 * field names and types. Adding, removing or renaming a field therefore changes it, and reading
 * back a bean serialized before the change fails with InvalidClassException.
 */
public final class ContractInfoBean implements Serializable {
    /**
     * The empty-string and zero initializers run only when a bean is built with new. Java
     * deserialization does not run them for a Serializable class, so a field absent from the
     * stream reads back as null, not "" or 0.
     */
    private String _id = "";
    private String UserId = "";
    private String UserName = "";
    private String SignName = "";
    private String MechanismId = "";
    private String SchoolId = "";
    private String MechanismName = "";
    private String MechanismNickName = "";
    private String DivisionName = "";
    private String JoinCode = "";
    private String CpId = "";
    private String Provice = "";
    private String City = "";
    private String Area = "";
    private String Address = "";
    private String ContactPhone = "";
    private String JoinType = "";
    /**
     * Integer and Long fields are boxed: they start at 0, but a setter may store null. After
     * setJoinYear(null), for example, int y = getJoinYear() throws NullPointerException on
     * auto-unboxing.
     */
    private Integer JoinYear = 0;
    private Integer FreeTeachTrain = 0;
    private Integer FreeTrainNums = 0;
    private Integer FirstYearNewStu = 0;
    private Integer SecondYearNewStu = 0;
    private Integer IsBuyTv = 0;
    /**
     * JoinMoney is a String kept beside the numeric JoinMoneyInt. Their setters are independent,
     * so a caller that updates only one leaves the two disagreeing.
     */
    private String JoinMoney = "";
    private Long JoinMoneyInt = 0L;
    private Long BuyTvMoney = 0L;
    private Integer BuyTvNums = 0;
    private Integer BuyTvMonths = 0;
    private Long OwnTvMoney = 0L;
    private Integer OwnTvNums = 0;
    private Integer OwnTvMonth = 0;
    /**
     * TvHardWareFee and TvServiceFee are Long, while TvActualHardWareFee and TvActualServiceFee
     * below are String. Reading the String pair as numbers needs parsing, and their "" default
     * makes Long.parseLong throw NumberFormatException.
     */
    private Long TvHardWareFee = 0L;
    private Long TvServiceFee = 0L;
    private Long TotalAmount = 0L;
    private Long ArrearsAmount = 0L;
    private Long DueAmount = 0L;
    /**
     * IsAllowArrears, IsBuyTv, IsInvitation and IsPersonal are Integer flags starting at 0. No
     * method here reads them, so which values count as set is decided by callers.
     */
    private Integer IsAllowArrears = 0;
    private String PayType = "";
    /**
     * CreateTime, CreateAt and CreateInt are three separate creation-time fields with separate
     * setters; none is converted from another.
     */
    private String CreateTime = "";
    private String SchoolArea = "";
    /**
     * Status and Type are Integer codes starting at 0 that no method in this class interprets.
     */
    private Integer Status = 0;
    private Integer Type = 0;
    private String RefuseReason = "";
    private String JoinTime = "";
    /**
     * DueToTime is the String counterpart of the primitive DueToTimeInt; setting one never changes
     * the other.
     */
    private String DueToTime = "";
    private String Remark = "";
    private String OrderNumber = "";
    private Integer IsInvitation = 0;
    private Integer IsPersonal = 0;
    /**
     * The IdCard and image fields below hold plain strings only; the bean never loads, parses or
     * checks them.
     */
    private String IdCard = "";
    private String IdCardFace = "";
    private String IdCardRear = "";
    private String IdCardInHand = "";
    private String LicenseImage = "";
    private String OperateEntity = "";
    private String OperateEntityType = "";
    private String OperateEntityAddr = "";
    private String LastCpMechanismId = "";
    private String FollowTeacherId = "";
    private String FollowTeacherName = "";
    private String CreateAt = "";
    private Long CreateInt = 0L;
    private String UpdateAt = "";
    private String TvActualHardWareFee = "";
    private String TvActualServiceFee = "";
    private String SignTime = "";
    /**
     * TeachingCategory has no initializer, so unlike the scalar fields it is null until
     * setTeachingCategory runs, and callers iterating it must check for null first.
     */
    private List<String> TeachingCategory;
    /**
     * DueToTimeInt is a primitive long, so it can never be null. It reads as 0 both on a new bean
     * and after deserializing a stream that lacks it.
     */
    private long DueToTimeInt;
    /**
     * Agreement and EveryPurchases are also null until set. Any list stored in them must be
     * Serializable itself, or writing the outer bean throws NotSerializableException.
     */
    private List<AgreeMentBean> Agreement;
    private List<EveryPurchasesBean> EveryPurchases;

    public final String getAddress() {
        return this.Address;
    }

    /**
     * Returns the stored list reference itself, not a copy, so changes the caller makes show up in
     * this bean; before setAgreement runs this returns null.
     */
    public final List<AgreeMentBean> getAgreement() {
        return this.Agreement;
    }

    public final String getArea() {
        return this.Area;
    }

    public final Long getArrearsAmount() {
        return this.ArrearsAmount;
    }

    public final Long getBuyTvMoney() {
        return this.BuyTvMoney;
    }

    public final Integer getBuyTvMonths() {
        return this.BuyTvMonths;
    }

    public final Integer getBuyTvNums() {
        return this.BuyTvNums;
    }

    public final String getCity() {
        return this.City;
    }

    public final String getContactPhone() {
        return this.ContactPhone;
    }

    public final String getCpId() {
        return this.CpId;
    }

    public final String getCreateAt() {
        return this.CreateAt;
    }

    public final Long getCreateInt() {
        return this.CreateInt;
    }

    public final String getCreateTime() {
        return this.CreateTime;
    }

    public final String getDivisionName() {
        return this.DivisionName;
    }

    /**
     * ArrearsAmount, DueAmount and TotalAmount are stored independently; the bean never computes
     * one from the others, so each getter returns exactly what its setter last stored.
     */
    public final Long getDueAmount() {
        return this.DueAmount;
    }

    public final String getDueToTime() {
        return this.DueToTime;
    }

    /**
     * Returns a primitive, so unlike the boxed getters this one cannot throw on unboxing.
     */
    public final long getDueToTimeInt() {
        return this.DueToTimeInt;
    }

    /**
     * Returns the live list reference or null, the same as getAgreement.
     */
    public final List<EveryPurchasesBean> getEveryPurchases() {
        return this.EveryPurchases;
    }

    public final Integer getFirstYearNewStu() {
        return this.FirstYearNewStu;
    }

    public final String getFollowTeacherId() {
        return this.FollowTeacherId;
    }

    public final String getFollowTeacherName() {
        return this.FollowTeacherName;
    }

    public final Integer getFreeTeachTrain() {
        return this.FreeTeachTrain;
    }

    public final Integer getFreeTrainNums() {
        return this.FreeTrainNums;
    }

    public final String getIdCard() {
        return this.IdCard;
    }

    public final String getIdCardFace() {
        return this.IdCardFace;
    }

    public final String getIdCardInHand() {
        return this.IdCardInHand;
    }

    public final String getIdCardRear() {
        return this.IdCardRear;
    }

    public final Integer getIsAllowArrears() {
        return this.IsAllowArrears;
    }

    public final Integer getIsBuyTv() {
        return this.IsBuyTv;
    }

    public final Integer getIsInvitation() {
        return this.IsInvitation;
    }

    public final Integer getIsPersonal() {
        return this.IsPersonal;
    }

    public final String getJoinCode() {
        return this.JoinCode;
    }

    public final String getJoinMoney() {
        return this.JoinMoney;
    }

    /**
     * May return null if setJoinMoneyInt(null) was called or the bean came from a stream without
     * this field; the 0L default covers only beans built with new.
     */
    public final Long getJoinMoneyInt() {
        return this.JoinMoneyInt;
    }

    public final String getJoinTime() {
        return this.JoinTime;
    }

    public final String getJoinType() {
        return this.JoinType;
    }

    public final Integer getJoinYear() {
        return this.JoinYear;
    }

    public final String getLastCpMechanismId() {
        return this.LastCpMechanismId;
    }

    public final String getLicenseImage() {
        return this.LicenseImage;
    }

    public final String getMechanismId() {
        return this.MechanismId;
    }

    public final String getMechanismName() {
        return this.MechanismName;
    }

    public final String getMechanismNickName() {
        return this.MechanismNickName;
    }

    public final String getOperateEntity() {
        return this.OperateEntity;
    }

    public final String getOperateEntityAddr() {
        return this.OperateEntityAddr;
    }

    public final String getOperateEntityType() {
        return this.OperateEntityType;
    }

    public final String getOrderNumber() {
        return this.OrderNumber;
    }

    public final Long getOwnTvMoney() {
        return this.OwnTvMoney;
    }

    public final Integer getOwnTvMonth() {
        return this.OwnTvMonth;
    }

    public final Integer getOwnTvNums() {
        return this.OwnTvNums;
    }

    public final String getPayType() {
        return this.PayType;
    }

    public final String getProvice() {
        return this.Provice;
    }

    public final String getRefuseReason() {
        return this.RefuseReason;
    }

    public final String getRemark() {
        return this.Remark;
    }

    public final String getSchoolArea() {
        return this.SchoolArea;
    }

    public final String getSchoolId() {
        return this.SchoolId;
    }

    public final Integer getSecondYearNewStu() {
        return this.SecondYearNewStu;
    }

    public final String getSignName() {
        return this.SignName;
    }

    public final String getSignTime() {
        return this.SignTime;
    }

    public final Integer getStatus() {
        return this.Status;
    }

    /**
     * Returns null until a list has been set, and otherwise the same list object that was passed
     * in.
     */
    public final List<String> getTeachingCategory() {
        return this.TeachingCategory;
    }

    public final Long getTotalAmount() {
        return this.TotalAmount;
    }

    /**
     * Returns the String form, "" by default, rather than a number like getTvHardWareFee.
     */
    public final String getTvActualHardWareFee() {
        return this.TvActualHardWareFee;
    }

    public final String getTvActualServiceFee() {
        return this.TvActualServiceFee;
    }

    public final Long getTvHardWareFee() {
        return this.TvHardWareFee;
    }

    public final Long getTvServiceFee() {
        return this.TvServiceFee;
    }

    public final Integer getType() {
        return this.Type;
    }

    public final String getUpdateAt() {
        return this.UpdateAt;
    }

    public final String getUserId() {
        return this.UserId;
    }

    public final String getUserName() {
        return this.UserName;
    }

    public final String get_id() {
        return this._id;
    }

    /**
     * Setters store the argument as given, including null, with no trimming or validation;
     * setAddress(null) replaces the "" default with null.
     */
    public final void setAddress(String address) {
        this.Address = address;
    }

    /**
     * Stores the caller's list reference, so later additions to that list by the caller also
     * change this bean's agreements.
     */
    public final void setAgreement(List<AgreeMentBean> list) {
        this.Agreement = list;
    }

    public final void setArea(String area) {
        this.Area = area;
    }

    public final void setArrearsAmount(Long arrearsAmount) {
        this.ArrearsAmount = arrearsAmount;
    }

    public final void setBuyTvMoney(Long buyTvMoney) {
        this.BuyTvMoney = buyTvMoney;
    }

    public final void setBuyTvMonths(Integer buyTvMonths) {
        this.BuyTvMonths = buyTvMonths;
    }

    public final void setBuyTvNums(Integer buyTvNums) {
        this.BuyTvNums = buyTvNums;
    }

    public final void setCity(String city) {
        this.City = city;
    }

    public final void setContactPhone(String contactPhone) {
        this.ContactPhone = contactPhone;
    }

    public final void setCpId(String cpId) {
        this.CpId = cpId;
    }

    public final void setCreateAt(String createAt) {
        this.CreateAt = createAt;
    }

    public final void setCreateInt(Long createInt) {
        this.CreateInt = createInt;
    }

    public final void setCreateTime(String createTime) {
        this.CreateTime = createTime;
    }

    public final void setDivisionName(String divisionName) {
        this.DivisionName = divisionName;
    }

    public final void setDueAmount(Long dueAmount) {
        this.DueAmount = dueAmount;
    }

    public final void setDueToTime(String dueToTime) {
        this.DueToTime = dueToTime;
    }

    /**
     * Takes a primitive, so null cannot be passed; it does not update the DueToTime string.
     */
    public final void setDueToTimeInt(long dueToTimeInt) {
        this.DueToTimeInt = dueToTimeInt;
    }

    /**
     * Stores the reference as given; passing null returns the bean to its initial unset state for
     * this list.
     */
    public final void setEveryPurchases(List<EveryPurchasesBean> list) {
        this.EveryPurchases = list;
    }

    public final void setFirstYearNewStu(Integer firstYearNewStu) {
        this.FirstYearNewStu = firstYearNewStu;
    }

    public final void setFollowTeacherId(String followTeacherId) {
        this.FollowTeacherId = followTeacherId;
    }

    public final void setFollowTeacherName(String followTeacherName) {
        this.FollowTeacherName = followTeacherName;
    }

    public final void setFreeTeachTrain(Integer freeTeachTrain) {
        this.FreeTeachTrain = freeTeachTrain;
    }

    public final void setFreeTrainNums(Integer freeTrainNums) {
        this.FreeTrainNums = freeTrainNums;
    }

    public final void setIdCard(String idCard) {
        this.IdCard = idCard;
    }

    public final void setIdCardFace(String idCardFace) {
        this.IdCardFace = idCardFace;
    }

    public final void setIdCardInHand(String idCardInHand) {
        this.IdCardInHand = idCardInHand;
    }

    public final void setIdCardRear(String idCardRear) {
        this.IdCardRear = idCardRear;
    }

    public final void setIsAllowArrears(Integer isAllowArrears) {
        this.IsAllowArrears = isAllowArrears;
    }

    public final void setIsBuyTv(Integer isBuyTv) {
        this.IsBuyTv = isBuyTv;
    }

    public final void setIsInvitation(Integer isInvitation) {
        this.IsInvitation = isInvitation;
    }

    public final void setIsPersonal(Integer isPersonal) {
        this.IsPersonal = isPersonal;
    }

    public final void setJoinCode(String joinCode) {
        this.JoinCode = joinCode;
    }

    /**
     * Changes only the String amount; JoinMoneyInt keeps its previous value.
     */
    public final void setJoinMoney(String joinMoney) {
        this.JoinMoney = joinMoney;
    }

    /**
     * Changes only the numeric amount; JoinMoney keeps its previous string.
     */
    public final void setJoinMoneyInt(Long joinMoneyInt) {
        this.JoinMoneyInt = joinMoneyInt;
    }

    public final void setJoinTime(String joinTime) {
        this.JoinTime = joinTime;
    }

    public final void setJoinType(String joinType) {
        this.JoinType = joinType;
    }

    public final void setJoinYear(Integer joinYear) {
        this.JoinYear = joinYear;
    }

    public final void setLastCpMechanismId(String lastCpMechanismId) {
        this.LastCpMechanismId = lastCpMechanismId;
    }

    public final void setLicenseImage(String licenseImage) {
        this.LicenseImage = licenseImage;
    }

    public final void setMechanismId(String mechanismId) {
        this.MechanismId = mechanismId;
    }

    public final void setMechanismName(String mechanismName) {
        this.MechanismName = mechanismName;
    }

    public final void setMechanismNickName(String mechanismNickName) {
        this.MechanismNickName = mechanismNickName;
    }

    public final void setOperateEntity(String operateEntity) {
        this.OperateEntity = operateEntity;
    }

    public final void setOperateEntityAddr(String operateEntityAddr) {
        this.OperateEntityAddr = operateEntityAddr;
    }

    public final void setOperateEntityType(String operateEntityType) {
        this.OperateEntityType = operateEntityType;
    }

    public final void setOrderNumber(String orderNumber) {
        this.OrderNumber = orderNumber;
    }

    public final void setOwnTvMoney(Long ownTvMoney) {
        this.OwnTvMoney = ownTvMoney;
    }

    public final void setOwnTvMonth(Integer ownTvMonth) {
        this.OwnTvMonth = ownTvMonth;
    }

    public final void setOwnTvNums(Integer ownTvNums) {
        this.OwnTvNums = ownTvNums;
    }

    public final void setPayType(String payType) {
        this.PayType = payType;
    }

    public final void setProvice(String provice) {
        this.Provice = provice;
    }

    public final void setRefuseReason(String refuseReason) {
        this.RefuseReason = refuseReason;
    }

    public final void setRemark(String remark) {
        this.Remark = remark;
    }

    public final void setSchoolArea(String schoolArea) {
        this.SchoolArea = schoolArea;
    }

    public final void setSchoolId(String schoolId) {
        this.SchoolId = schoolId;
    }

    public final void setSecondYearNewStu(Integer secondYearNewStu) {
        this.SecondYearNewStu = secondYearNewStu;
    }

    public final void setSignName(String signName) {
        this.SignName = signName;
    }

    public final void setSignTime(String signTime) {
        this.SignTime = signTime;
    }

    public final void setStatus(Integer status) {
        this.Status = status;
    }

    /**
     * Stores the reference, so the caller and this bean share one list afterwards.
     */
    public final void setTeachingCategory(List<String> list) {
        this.TeachingCategory = list;
    }

    public final void setTotalAmount(Long totalAmount) {
        this.TotalAmount = totalAmount;
    }

    public final void setTvActualHardWareFee(String tvActualHardWareFee) {
        this.TvActualHardWareFee = tvActualHardWareFee;
    }

    public final void setTvActualServiceFee(String tvActualServiceFee) {
        this.TvActualServiceFee = tvActualServiceFee;
    }

    public final void setTvHardWareFee(Long tvHardWareFee) {
        this.TvHardWareFee = tvHardWareFee;
    }

    public final void setTvServiceFee(Long tvServiceFee) {
        this.TvServiceFee = tvServiceFee;
    }

    public final void setType(Integer type) {
        this.Type = type;
    }

    public final void setUpdateAt(String updateAt) {
        this.UpdateAt = updateAt;
    }

    public final void setUserId(String userId) {
        this.UserId = userId;
    }

    public final void setUserName(String userName) {
        this.UserName = userName;
    }

    /**
     * The parameter is named id, but the stored field and its getter keep the leading underscore.
     */
    public final void set_id(String id) {
        this._id = id;
    }

    /**
     * Static nested, so an element holds no hidden reference to an enclosing ContractInfoBean and
     * serializes on its own. A non-static inner class would pull the outer bean into every
     * serialized element.
     */
    public static final class AgreeMentBean implements Serializable {
        /**
         * Both names start as "" and are only ever replaced through the setters below.
         */
        private String AgreeName = "";
        private String AgreeEng = "";

        public final String getAgreeEng() {
            return this.AgreeEng;
        }

        public final String getAgreeName() {
            return this.AgreeName;
        }

        public final void setAgreeEng(String agreeEng) {
            this.AgreeEng = agreeEng;
        }

        public final void setAgreeName(String agreeName) {
            this.AgreeName = agreeName;
        }
    }

    /**
     * One element of the EveryPurchases list. The parent bean never sums, sorts or checks these
     * entries, and an entry holds no link back to it.
     */
    public static final class EveryPurchasesBean implements Serializable {
        /**
         * The lowercase id differs from the capitalised names around it. Serialization matches
         * fields by exact name, so changing the case is a rename.
         */
        private String id = "";
        /**
         * PurcharseAmount and RealAmount are boxed Long, so a stored null throws
         * NullPointerException when unboxed.
         */
        private Long PurcharseAmount = 0L;
        private Long RealAmount = 0L;
        /**
         * Year is a primitive int defaulting to 0, so a year that was never set reads as 0 and
         * cannot be told apart from an explicit 0.
         */
        private int Year;

        public final String getId() {
            return this.id;
        }

        public final Long getPurcharseAmount() {
            return this.PurcharseAmount;
        }

        public final Long getRealAmount() {
            return this.RealAmount;
        }

        public final int getYear() {
            return this.Year;
        }

        public final void setId(String id) {
            this.id = id;
        }

        public final void setPurcharseAmount(Long purcharseAmount) {
            this.PurcharseAmount = purcharseAmount;
        }

        public final void setRealAmount(Long realAmount) {
            this.RealAmount = realAmount;
        }

        /**
         * Accepts any int, including 0 or a negative value; no range is checked.
         */
        public final void setYear(int year) {
            this.Year = year;
        }
    }
}
