/*
 * Holds one order detail record as plain mutable state, and each field has a get/set pair that
 * only reads or assigns it. No method computes, validates or cross-checks anything, so prices,
 * amounts owed, counts and timestamps stay exactly as the last caller set them. Text fields start
 * as empty strings and numbers at zero, so a new instance reads as blank rather than null until a
 * setter stores something else. Instances can go through Java serialization, which records every
 * non-transient field listed below.
 */
package com.valtarex.model;

import java.io.Serializable;

/**
 * Java serialization writes fields by name. No serialVersionUID is declared, so the JVM derives
 * one from the class shape, and renaming, adding, removing or retyping a member makes copies
 * serialized before the change fail to deserialize. The class and all its accessors are final, so
 * no subclass can add checks on top.
 */
public final class JmOrderDetailBean implements Serializable {

    /**
     * Every String field starts as "" rather than null. The setters assign without checks, so
     * passing null replaces that default and the matching getter then returns null.
     */
    private String Id = "";
    private String OrderNumber = "";
    private String CpId = "";
    private String Name = "";
    private String OpenId = "";
    private String UserId = "";
    private String Phone = "";
    /**
     * PayType and PayStatus are bare int codes, and no allowed range is kept here. 0 is both the
     * untouched default and a value a caller may set on purpose, so the bean alone can't tell the
     * two cases apart.
     */
    private int PayType;
    private int PayStatus;
    /**
     * The four price fields are independent longs with no unit declared here. Setting SoftPrice or
     * HardPrice leaves HardAndSoftPrice and Price unchanged, so any total has to be worked out and
     * stored by the caller.
     */
    private long Price;
    private long SoftPrice;
    private long HardPrice;
    private long HardAndSoftPrice;
    /**
     * Months and BuyTvMonths are separate counters, and nothing keeps one within the other.
     */
    private long Months;
    private long BuyTvMonths;
    /**
     * PayTime, SendTime, OrderDate, CreateAt and UpdateAt are kept as raw strings. Their format is
     * whatever the producer sent, so any date arithmetic needs parsing first.
     */
    private String PayTime = "";
    /**
     * ArrearsAmount and DueAmount are stored, not derived. Changing Price or a payment field never
     * recalculates them, and negative values are accepted as given.
     */
    private long ArrearsAmount;
    private long DueAmount;
    private String TradeNo = "";
    private String PayImage = "";
    private String Os = "";
    private String AppId = "";
    private String SellerId = "";
    private String ReceivePerson = "";
    private String Province = "";
    private String City = "";
    private String Area = "";
    private String Address = "";
    private String CourierNumber = "";
    private String CourierId = "";
    private String SendTime = "";
    private String OrderDate = "";
    private String Describe = "";
    /**
     * These identifier and reference strings are stored as text with no format or existence check,
     * and an empty string is the unset state.
     */
    private String JoinCode = "";
    private String CpMechanismId = "";
    private String MechanismId = "";
    private String AssetsCode = "";
    private String PlaceOrder = "";
    private String HelpPersonId = "";
    private String HelpPersonName = "";
    /**
     * JoinPrice is a long like the other amounts while JoinYear is an int, so arithmetic mixing
     * them promotes the result to long.
     */
    private long JoinPrice;
    private int JoinYear;
    /**
     * IsAllowArrears, IsBuyTv and IsShow are ints rather than booleans, so any integer is
     * accepted. Code reading them decides how values other than 0 and 1 are treated.
     */
    private int IsAllowArrears;
    private long NowTvSoftPrice;
    private int IsBuyTv;
    /**
     * BuyNum and OldBuyNum are kept side by side. Setting BuyNum does not move the previous value
     * into OldBuyNum, so a caller that wants the prior count has to set both.
     */
    private int BuyNum;
    private int OldBuyNum;
    private int IsShow;
    /**
     * None of the other setters touch CreateAt or UpdateAt, so UpdateAt does not advance when a
     * field changes.
     */
    private String CreateAt = "";
    private String UpdateAt = "";


    public final String getAddress() {
        return this.Address;
    }

    public final void setAddress(String address) {
        this.Address = address;
    }

    public final String getAppId() {
        return this.AppId;
    }

    public final void setAppId(String appId) {
        this.AppId = appId;
    }

    public final String getArea() {
        return this.Area;
    }

    public final void setArea(String area) {
        this.Area = area;
    }

    public final long getArrearsAmount() {
        return this.ArrearsAmount;
    }

    /**
     * Accepts any long, including negatives and values unrelated to DueAmount.
     */
    public final void setArrearsAmount(long arrearsAmount) {
        this.ArrearsAmount = arrearsAmount;
    }

    public final String getAssetsCode() {
        return this.AssetsCode;
    }

    public final void setAssetsCode(String assetsCode) {
        this.AssetsCode = assetsCode;
    }

    public final int getBuyNum() {
        return this.BuyNum;
    }

    /**
     * Stores the count as given and does not reject zero or negative counts.
     */
    public final void setBuyNum(int buyNum) {
        this.BuyNum = buyNum;
    }

    public final long getBuyTvMonths() {
        return this.BuyTvMonths;
    }

    public final void setBuyTvMonths(long buyTvMonths) {
        this.BuyTvMonths = buyTvMonths;
    }

    public final String getCity() {
        return this.City;
    }

    public final void setCity(String city) {
        this.City = city;
    }

    public final String getCourierId() {
        return this.CourierId;
    }

    public final void setCourierId(String courierId) {
        this.CourierId = courierId;
    }

    public final String getCourierNumber() {
        return this.CourierNumber;
    }

    public final void setCourierNumber(String courierNumber) {
        this.CourierNumber = courierNumber;
    }

    public final String getCpId() {
        return this.CpId;
    }

    public final void setCpId(String cpId) {
        this.CpId = cpId;
    }

    public final String getCpMechanismId() {
        return this.CpMechanismId;
    }

    public final void setCpMechanismId(String cpMechanismId) {
        this.CpMechanismId = cpMechanismId;
    }

    public final String getCreateAt() {
        return this.CreateAt;
    }

    public final void setCreateAt(String createAt) {
        this.CreateAt = createAt;
    }

    public final String getDescribe() {
        return this.Describe;
    }

    public final void setDescribe(String describe) {
        this.Describe = describe;
    }

    public final long getDueAmount() {
        return this.DueAmount;
    }

    public final void setDueAmount(long dueAmount) {
        this.DueAmount = dueAmount;
    }

    public final long getHardAndSoftPrice() {
        return this.HardAndSoftPrice;
    }

    public final void setHardAndSoftPrice(long hardAndSoftPrice) {
        this.HardAndSoftPrice = hardAndSoftPrice;
    }

    public final long getHardPrice() {
        return this.HardPrice;
    }

    public final void setHardPrice(long hardPrice) {
        this.HardPrice = hardPrice;
    }

    public final String getHelpPersonId() {
        return this.HelpPersonId;
    }

    public final void setHelpPersonId(String helpPersonId) {
        this.HelpPersonId = helpPersonId;
    }

    public final String getHelpPersonName() {
        return this.HelpPersonName;
    }

    public final void setHelpPersonName(String helpPersonName) {
        this.HelpPersonName = helpPersonName;
    }

    public final String getId() {
        return this.Id;
    }

    public final void setId(String id) {
        this.Id = id;
    }

    public final int getIsAllowArrears() {
        return this.IsAllowArrears;
    }

    public final void setIsAllowArrears(int isAllowArrears) {
        this.IsAllowArrears = isAllowArrears;
    }

    public final int getIsBuyTv() {
        return this.IsBuyTv;
    }

    public final void setIsBuyTv(int isBuyTv) {
        this.IsBuyTv = isBuyTv;
    }

    public final int getIsShow() {
        return this.IsShow;
    }

    public final void setIsShow(int isShow) {
        this.IsShow = isShow;
    }

    public final String getJoinCode() {
        return this.JoinCode;
    }

    public final void setJoinCode(String joinCode) {
        this.JoinCode = joinCode;
    }

    public final long getJoinPrice() {
        return this.JoinPrice;
    }

    public final void setJoinPrice(long joinPrice) {
        this.JoinPrice = joinPrice;
    }

    public final int getJoinYear() {
        return this.JoinYear;
    }

    public final void setJoinYear(int joinYear) {
        this.JoinYear = joinYear;
    }

    public final String getMechanismId() {
        return this.MechanismId;
    }

    public final void setMechanismId(String mechanismId) {
        this.MechanismId = mechanismId;
    }

    public final long getMonths() {
        return this.Months;
    }

    public final void setMonths(long months) {
        this.Months = months;
    }

    public final String getName() {
        return this.Name;
    }

    public final void setName(String name) {
        this.Name = name;
    }

    public final long getNowTvSoftPrice() {
        return this.NowTvSoftPrice;
    }

    public final void setNowTvSoftPrice(long nowTvSoftPrice) {
        this.NowTvSoftPrice = nowTvSoftPrice;
    }

    public final int getOldBuyNum() {
        return this.OldBuyNum;
    }

    public final void setOldBuyNum(int oldBuyNum) {
        this.OldBuyNum = oldBuyNum;
    }

    public final String getOpenId() {
        return this.OpenId;
    }

    public final void setOpenId(String openId) {
        this.OpenId = openId;
    }

    public final String getOrderDate() {
        return this.OrderDate;
    }

    public final void setOrderDate(String orderDate) {
        this.OrderDate = orderDate;
    }

    public final String getOrderNumber() {
        return this.OrderNumber;
    }

    public final void setOrderNumber(String orderNumber) {
        this.OrderNumber = orderNumber;
    }

    public final String getOs() {
        return this.Os;
    }

    public final void setOs(String os) {
        this.Os = os;
    }

    public final String getPayImage() {
        return this.PayImage;
    }

    public final void setPayImage(String payImage) {
        this.PayImage = payImage;
    }

    public final int getPayStatus() {
        return this.PayStatus;
    }

    /**
     * Overwrites the status code outright, with no check that the new code follows from the old
     * one.
     */
    public final void setPayStatus(int payStatus) {
        this.PayStatus = payStatus;
    }

    public final String getPayTime() {
        return this.PayTime;
    }

    public final void setPayTime(String payTime) {
        this.PayTime = payTime;
    }

    public final int getPayType() {
        return this.PayType;
    }

    public final void setPayType(int payType) {
        this.PayType = payType;
    }

    public final String getPhone() {
        return this.Phone;
    }

    public final void setPhone(String phone) {
        this.Phone = phone;
    }

    public final String getPlaceOrder() {
        return this.PlaceOrder;
    }

    public final void setPlaceOrder(String placeOrder) {
        this.PlaceOrder = placeOrder;
    }

    public final long getPrice() {
        return this.Price;
    }

    public final void setPrice(long price) {
        this.Price = price;
    }

    public final String getProvince() {
        return this.Province;
    }

    public final void setProvince(String province) {
        this.Province = province;
    }

    public final String getReceivePerson() {
        return this.ReceivePerson;
    }

    public final void setReceivePerson(String receivePerson) {
        this.ReceivePerson = receivePerson;
    }

    public final String getSellerId() {
        return this.SellerId;
    }

    public final void setSellerId(String sellerId) {
        this.SellerId = sellerId;
    }

    public final String getSendTime() {
        return this.SendTime;
    }

    public final void setSendTime(String sendTime) {
        this.SendTime = sendTime;
    }

    public final long getSoftPrice() {
        return this.SoftPrice;
    }

    public final void setSoftPrice(long softPrice) {
        this.SoftPrice = softPrice;
    }

    public final String getTradeNo() {
        return this.TradeNo;
    }

    public final void setTradeNo(String tradeNo) {
        this.TradeNo = tradeNo;
    }

    public final String getUpdateAt() {
        return this.UpdateAt;
    }

    public final void setUpdateAt(String updateAt) {
        this.UpdateAt = updateAt;
    }

    public final String getUserId() {
        return this.UserId;
    }

    public final void setUserId(String userId) {
        this.UserId = userId;
    }


}
