/*
 * Holds the PayData sub-record of FlowRecordInfoModel.DataBean: a pay time, a paid amount, a
 * money-type code, a name and phone, an order number and a selling-status code. Accessors store
 * and return values with no checks.
 */
package com.brivotra.models;

import java.io.Serializable;

public final class PayDataBean implements Serializable {
/**
 * PayTime :
 * PayMoneyNum : 0
 * MoneyType : 0
 * UserName :
 * UserPhone :
 * OrderNumber :
 * SellingStatus : 0
 */

    private String PayTime = "";
    /**
     * PayMoneyNum is a boxed Long starting at 0L, while PayTime above is a String.
     * RecruitsDataBean keeps its own PayTime as a Long instead, so the two are not directly
     * comparable.
     */
    private Long PayMoneyNum = 0L;
    private Integer MoneyType = 0;
    private String UserName = "";
    private String UserPhone = "";
    /**
     * OrderNumber is stored apart from FlowRecordInfoModel.DataBean's own OrderNumber, and nothing
     * keeps the two equal.
     */
    private String OrderNumber = "";
    /**
     * MoneyType and SellingStatus start at 0 and are plain Integer codes, with no constants or
     * range checks in this class.
     */
    private Integer SellingStatus = 0;

    public final Integer getMoneyType() {
        return MoneyType;
    }

    public final String getOrderNumber() {
        return OrderNumber;
    }

    public final Long getPayMoneyNum() {
        return PayMoneyNum;
    }

    public final String getPayTime() {
        return PayTime;
    }

    public final Integer getSellingStatus() {
        return SellingStatus;
    }

    public final String getUserName() {
        return UserName;
    }

    public final String getUserPhone() {
        return UserPhone;
    }

    public final void setMoneyType(final Integer num) {
        MoneyType = num;
    }

    public final void setOrderNumber(final String str) {
        OrderNumber = str;
    }

    public final void setPayMoneyNum(final Long l) {
        PayMoneyNum = l;
    }

    public final void setPayTime(final String str) {
        PayTime = str;
    }

    public final void setSellingStatus(final Integer num) {
        SellingStatus = num;
    }

    public final void setUserName(final String str) {
        UserName = str;
    }

    public final void setUserPhone(final String str) {
        UserPhone = str;
    }
}
