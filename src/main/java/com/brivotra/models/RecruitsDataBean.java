/*
 * Holds the RecruitsData sub-record of FlowRecordInfoModel.DataBean: pay and confirmation times as
 * boxed Longs starting at 0L, plus a name, a phone and a course title. Accessors only pass values
 * through.
 */
package com.brivotra.models;

import java.io.Serializable;

public final class RecruitsDataBean implements Serializable {
/**
 * PayTime : 0
 * UserName :
 * UserPhone :
 * ConfirmDate : 0
 * CourseTitle :
 */

    private Long PayTime = 0L;
    private String UserName = "";
    private String UserPhone = "";
    /**
     * ConfirmDate and PayTime are separate fields, and nothing here orders, compares or derives
     * one from the other.
     */
    private Long ConfirmDate = 0L;
    private String CourseTitle = "";

    public final Long getConfirmDate() {
        return ConfirmDate;
    }

    public final String getCourseTitle() {
        return CourseTitle;
    }

    public final Long getPayTime() {
        return PayTime;
    }

    public final String getUserName() {
        return UserName;
    }

    public final String getUserPhone() {
        return UserPhone;
    }

    public final void setConfirmDate(final Long l) {
        ConfirmDate = l;
    }

    public final void setCourseTitle(final String str) {
        CourseTitle = str;
    }

    public final void setPayTime(final Long l) {
        PayTime = l;
    }

    public final void setUserName(final String str) {
        UserName = str;
    }

    public final void setUserPhone(final String str) {
        UserPhone = str;
    }
}
